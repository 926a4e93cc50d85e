package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IBooleanExpression;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.impl.BaseDesignTimeModel;
import com.ralnoro.etl.models.job.transforms.common.IGroupBy;
import com.ralnoro.etl.models.job.transforms.common.IOrderBy;
import com.ralnoro.etl.models.job.transforms.sql.IAliasTable;
import com.ralnoro.etl.models.job.transforms.sql.ICaseStatement;
import com.ralnoro.etl.models.job.transforms.sql.IClause;
import com.ralnoro.etl.models.job.transforms.sql.IHaving;
import com.ralnoro.etl.models.job.transforms.sql.IJoin;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLBooleanExpressionContainer;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;
import com.ralnoro.etl.models.job.transforms.sql.ISelectResultsContainer;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.job.transforms.sql.ISubqueryTargetTable;
import com.ralnoro.etl.models.job.transforms.sql.IWhere;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.GroupByClause;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.OrderByClause;
import com.ralnoro.metadata.remote.QueryTable;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Select;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * The lowest level Query Object.  
 * All the actual business logic should be done in here so that each query can override what is needed.
 */

public class BaseQuery extends AbstractPersistableObject implements IQuery {

	public static final int PORT_CHANGED = 10;
	private static final String PROPERTY_SET_ROLE = "TargetTableOptions";
	private static final String PROPERTY_NAME_USE_BULKLOAD = "bulkload";
	private static final String PROPERTY_NAME_BULKLOAD_OPTIONS = "bulkloadOptions";
	protected static final String PROPERTY_SET_NAME_SELECT = "SelectProperties";
	protected static final String PROPERTY_NAME_DISTINCT = "Distinct";
	protected static final String PROPERTY_NAME_IMPLICIT = "Implicit";
	private static final String QUERY_TRANSFORM_ROLE = "CreateSelect";
	protected static final String DEFAULT_VALUE_YES = "YES";
	protected static final String DEFAULT_VALUE_NO = "NO";
	private ITable m_targetTable;
	private boolean m_bUseImplicit;
	private boolean m_bUseDistinct;
	private ISQLTransform m_transformModel;
	private boolean m_bSaveSelectResults;
	private boolean m_bNoResetSourceOfFrom;
	private ISelectResultsContainer m_selectResults;
	private ISQLSource m_sourceOfFrom;
	private IWhere m_where;
	private IHaving m_having;
	private IOrderBy m_orderBy;
	private IGroupBy m_groupBy;
	private ModelList m_lSourceTables;
	private List m_lSubquerySources;
	private List m_lJoinObjects;
	private List m_lInlineSubqueries; //does NOT include subqueries from source, where, having, orderby, or mappings
	private boolean m_bUploadUsingBulkload = false;
	private String m_sBulkloadOptions = "";
	private ITransformTableOptions m_targetTableOption;
		
	private String m_sLastChangeNodeId;
	private boolean m_bIsLoading;
	private boolean m_bIsInserting;
	private boolean m_bRemovingInputPort;
	private boolean m_bControlSourceEvents;
	
	/**
		* Cannot create without an ID
		*/
	public BaseQuery (String sID, IModel model) {
		super(sID, model);
		m_bUseImplicit = false;
		m_bUseDistinct = false;
		m_bSaveSelectResults=true;
		m_sLastChangeNodeId = "";
		m_bNoResetSourceOfFrom=false;
		m_bIsLoading=false;
		m_bIsInserting=false;
		m_bRemovingInputPort=false;
		m_bControlSourceEvents=false;
		String[] aEvents = new String[2];
		aEvents[0] = "SQLObject:QueryTableAdded";
		aEvents[1] = "SQLObject:QueryTableRemoved";
		m_lSourceTables = new ModelList(this, aEvents, ModelList.SAVE_BY_OWNER, ISourceTable.class);
		aEvents = new String[2];
		aEvents[0] = "BaseQuery:SubquerySourceAdded";
		aEvents[1] = "BaseQuery:SubquerySourceRemoved";
		m_lSubquerySources = new ModelList(this, aEvents, ModelList.SAVE_BY_OWNER, ISourceTable.class);
		m_lJoinObjects = new ArrayList();
		aEvents = new String[2];
		aEvents[0] = "BaseQuery:SubqueryAdded";
		aEvents[1] = "BaseQuery:SubqueryRemoved";
		m_lInlineSubqueries = new ModelList(this, aEvents, ModelList.SAVE_BY_OWNER, ISubquery.class);
	}//end constructor
	
	public String getDefaultName() {
		return QUERY_TRANSFORM_ROLE;
	}
	
	public static String getTransformRole() {
		return QUERY_TRANSFORM_ROLE;
	}//end getTransformRole
	
	/**
		* Forwards changes of this query's clauses to the query's listeners.
		*/
	public void notify(NotifyEvent ev) {
		// Only events from this query's clauses are translated here; every other event goes to the
		// superclass. Type 1 becomes a query change. The listed types, and PORT_CHANGED itself,
		// are forwarded as PORT_CHANGED so that port changes deep in nested clauses reach this
		// query's listeners.
		if (ev.getSource() instanceof IClause) {
			if (ev.getType() == NotifyEvent.OBJECT_CHANGED) {
				fireModelChangedEvent("BaseQuery:QueryChanged", null);
			}//end if
			if (ev.getType() == Join.OBJECT_CHANGED_LEFT ||
				ev.getType() == Join.OBJECT_CHANGED_RIGHT ||
				ev.getType() == 31 || ev.getType() == 32 ||	
				ev.getType() == SelectResultsContainer.SUBQUERY_ADDED_TO_RESULTS || ev.getType() == SelectResultsContainer.SUBQUERY_REMOVED_FROM_RESULTS || 
				ev.getType() == PORT_CHANGED) {
				fireNotifyEvent(PORT_CHANGED, null);
			}//end if
		} else {
			super.notify(ev);
		}//end if
	}//end notify
	
	/**
		* Returns the clause of the given type; for SELECT this query is returned when there are no select results.
		*/
	public IClause getClause(ClauseType type) {
		if (type == ClauseType.WHERE) {
			return m_where;
		}//end if
		if (type == ClauseType.HAVING) {
			return m_having;
		}//end if
		if (type == ClauseType.ORDERBY) {
			return m_orderBy;
		}//end if
		if (type == ClauseType.GROUPBY) {
			return m_groupBy;
		}//end if
		// When there are no select results, the query itself stands in as the SELECT clause.
		if (type == ClauseType.SELECT) {
			if (m_selectResults == null) {
				return this;
			} else {
				return m_selectResults;
			}//end if
		}//end if
		// FROM and any other type not handled above are rejected here.
		throw new IllegalArgumentException("BaseQuery: Get of " + type + " not supported.");
	}//end getClause

	public IClause[] getClauses() {
		//create the list so order is correct
		List lClauses = new ArrayList(6);
		lClauses.add(m_selectResults);
		lClauses.add(this);
		if (m_where != null) {
			lClauses.add(m_where);
		}//end if
		if (m_groupBy != null) {
			lClauses.add(m_groupBy);
		}//end if
		if (m_having != null) {
			lClauses.add(m_having);
		}//end if
		if (m_orderBy != null) {
			lClauses.add(m_orderBy);
		}//end if
		return (IClause[])lClauses.toArray(new IClause[lClauses.size()]);
	}//end getClauses
	
	public List getAllClauses() {
		// Unlike getClauses, this list starts with all join objects and ends with the inline
		// subqueries, and it does not include the query itself.
		List lClauses = new ArrayList();
		lClauses.addAll(m_lJoinObjects);
		lClauses.add(m_selectResults);
		if (m_where != null) {
			lClauses.add(m_where);
		}//end if
		if (m_groupBy != null) {
			lClauses.add(m_groupBy);
		}//end if
		if (m_having != null) {
			lClauses.add(m_having);
		}//end if
		if (m_orderBy != null) {
			lClauses.add(m_orderBy);
		}//end if
		lClauses.addAll(m_lInlineSubqueries);
		return lClauses;
	}//end getAllClauses
		
	/**
	 * Idempotent for each clause type: an existing clause is returned and no new one is created.
	 * Only WHERE, HAVING, ORDER BY and GROUP BY can be created this way.
	 */
	public IClause addClause(ClauseType type) {
		if (type == ClauseType.WHERE) {
			if (m_where != null) {
				return m_where;
			} else {
				return addClause(getModel().getObjectFactory().createNewSQLWhere(getID()));
			}//end if
		}//end if
		if (type == ClauseType.HAVING) {
			if (m_having != null) {
				return m_having;
			} else {
				return addClause(getModel().getObjectFactory().createNewSQLHaving(getID()));
			}//end if
		}//end if
		if (type == ClauseType.ORDERBY) {
			if (m_orderBy != null) {
				return m_orderBy;
			} else {
				return addClause(getModel().getObjectFactory().createNewSQLOrderBy(getID()));
			}//end if
		}//end if
		if (type == ClauseType.GROUPBY) {
			if (m_groupBy != null) {
				return m_groupBy;
			} else {
				return addClause(getModel().getObjectFactory().createNewSQLGroupBy(getID()));
			}//end if
		}//end if
		throw new UnsupportedOperationException("Add of " + type + " not supported.");
	}//end addClause

	public IClause addClause(IClause clause) {
		// A clause that is added again, for example by an undo, is taken off the deleted objects
		// so that it is saved rather than deleted.
		removeFromDeletedObjects((IPersistableObject)clause);
		if (clause instanceof IWhere) {
			m_where = (IWhere)clause;
		} else if (clause instanceof IHaving) {
			m_having = (IHaving)clause;
		} else if (clause instanceof IOrderBy) {
			m_orderBy = (IOrderBy)clause;
		} else if (clause instanceof IGroupBy) {
			m_groupBy = (IGroupBy)clause;
		} else if (clause instanceof IJoin) {
			// A join is listed at most once, no matter how often it is added.
			if (!m_lJoinObjects.contains(clause)) {
				m_lJoinObjects.add(clause);
			}//end if
		}//end if
		addClauseImpl(clause);
		return clause;
	}//end addClause
	
	private void addClauseImpl(IClause clause) {
		clause.setParentQuery(this);
		clause.addNotifyListener(this);
		if (isUndoSupported()) {
			undoableEditHappened(new AddClauseUndoable(clause));
		}//end if
		fireModelChangedEvent("SQL:ClauseAdded", clause);
	}//end addClauseImpl
	
	/**
		* Removes the clause from this query; the select results, the transform and the query itself are never removed.
		*/
	public void removeClause(IClause clause) {
		// Null, the select results, the transform and the query itself are ignored, so FROM and
		// SELECT can never be removed.
		if (clause == null || clause instanceof ISelectResultsContainer || 
			clause == m_transformModel || clause == this) {
			return;
		}//end if
		if (clause == m_where) {
			m_where = null;
		} else if (clause == m_having) {
			m_having = null;
		} else if (clause == m_groupBy) {
			m_groupBy = null;
		} else if (clause == m_orderBy) {
			m_orderBy = null;
		} else if (clause instanceof IJoin) {
			if (m_lJoinObjects.contains(clause)) {
				m_lJoinObjects.remove(clause);
			}//end if
			((IJoin)clause).setParent(null);
		}//end if
		// Boolean expressions are removed one by one so that each one releases its own references
		// before the clause is marked deleted.
		if (clause instanceof ISQLBooleanExpressionContainer) {
			IBooleanExpression[] alExprs = ((ISQLBooleanExpressionContainer)clause).getBooleanExpressions();
			for (int index=0; index < alExprs.length; index++) {
				((ISQLBooleanExpressionContainer)clause).removeBooleanExpression(alExprs[index]);
			}//next index
		}//end if
		clause.removeNotifyListener(this);
		addToDeletedObjects((IPersistableObject)clause);
		if (isUndoSupported()) {
			undoableEditHappened(new RemoveClauseUndoable(clause));
		}//end if
		fireModelChangedEvent("SQL:ClauseRemoved", clause);
	}//end removeClause
	
	/**
		* You just set the target table of the SQL Transform
		*/
	public void setTargetTable(ITable target) {
		// Setting the same target again does nothing and records no undo step.
		if (m_targetTable == target) {
			return;
		}//end if
		startCompoundUndoable();
		try {
			if (m_targetTable != null) {
				m_targetTable.removeNotifyListener(this);
			}//end if
			// The undo step records the old and new targets. Listeners move from the old target to
			// the new one.
			if (isUndoSupported()) {
				undoableEditHappened(new SetTargetTableUndoable(m_targetTable, target));
			}//end if
			m_targetTable = target;
			if (m_targetTable != null) {
				m_targetTable.addNotifyListener(this);
			}//end if
		} finally {
			endCompoundUndoable();
		}//end try
	}//end setTargetTable
	
	public ITable getTargetTable() {
		//fall back to the data target of the transform
		if (m_targetTable == null && m_transformModel != null) {
			m_targetTable = (ITable)m_transformModel.getDataTarget();
		}//end if
		return m_targetTable;
	}//end getTargetTable

	/**
		* Return all of the source tables of this query.
		*/
	public ISourceTable[] getQuerySourceTables() {
		return (ISourceTable[])m_lSourceTables.toArray(new ISourceTable[m_lSourceTables.size()]);
	}//end getQuerySourceTables
	
	public List getQuerySourceTableList() {
		return m_lSourceTables;
	}//end getQuerySourceTableList
	
	/**
		* Create a new source table for the given table, add it to this query and add the table
		* to the job's data objects if it is not there yet.
		*/
	public ISourceTable createASourceTableAndAddToJob(IPhysicalTable table) {
		startCompoundUndoable();
		try {
			ISourceTable source = getModel().getObjectFactory().createNewSQLSourceTable(getID());
			source.setAliasedTable(table);
			addQuerySourceTable(source);
			List lDataObjects = null;
			if (m_transformModel != null) {
				IJob job = m_transformModel.getJob();
				if (job != null) {
					lDataObjects = m_transformModel.getJob().getDataObjectsList();
					if (!lDataObjects.contains(table)) {
						lDataObjects.add(table);
					}//end if
				}//end if
			}//end if
			return source;
		} finally {
			endCompoundUndoable();
		}//end try
	}//end createASourceTableAndAddToJob
	
	/**
		* Add the source table to this query and add its aliased table to the job's data objects
		* if it is not there yet.
		*/
	public void addANewSourceTableAndAddToJob(ISourceTable source) {
		startCompoundUndoable();
		try {
			addQuerySourceTable(source);
			List lDataObjects = null;
			if (m_transformModel != null) {
				IJob job = m_transformModel.getJob();
				if (job != null) {
					lDataObjects = m_transformModel.getJob().getDataObjectsList();
					ITable table = source.getAliasedTable();
					if (!lDataObjects.contains(table)) {
						lDataObjects.add(table);
					}//end if
				}//end if
			}//end if
		} finally {
			endCompoundUndoable();
		}//end try
	}//end addANewSourceTableAndAddToJob
		
	/**
		* Add a new source table to this query
		*/
	public ISourceTable addQuerySourceTable(ITable table) {
		startCompoundUndoable();
		try {
			ISourceTable source = getModel().getObjectFactory().createNewSQLSourceTable(getID());
			source.setAliasedTable(table);
			addQuerySourceTable(source);
			return source;
		} finally {
			endCompoundUndoable();
		}//end try
	}//end addQuerySourceTable
		
	public void addQuerySourceTable(ISourceTable source) {
		addQuerySourceTable(m_lSourceTables.size(), source);
	}//end addQuerySourceTable
	
	public void addQuerySourceTable(int index, ISourceTable source) {
		//don't allow duplicates -- just return
		if (m_lSourceTables.contains(source)) {
			return;
		}//end if
		if (source != null) {
			m_lSourceTables.add(index, source);
			source.addNotifyListener(this);
			removeFromDeletedObjects(source);
			if (isUndoSupported()) {
				undoableEditHappened(new AddSourceTableUndoable(source));
			}//end if
			IColumn[] aCols = source.getColumns();
			for (int i = 0; i < aCols.length; i++) {
				// If an expression still remembers a column of the added table, that column is
				// rebound throughout the query by passing null as the old column.
				if(containsRememberedColumn(aCols[i])) {
					replaceColumn(null, aCols[i]);
				}//end if
			}//end for
		}// end if
	}//end addQuerySourceTable
	
	public int getQuerySourceTableCount() {
		return m_lSourceTables.size();
	}//end getQuerySourceTableCount
	
	/**
		* See if the SQL Query contains the given source table
		*/
	public boolean containsQuerySourceTable(ISourceTable source) {
		return m_lSourceTables.contains(source);
	}//end containsQuerySourceTable
	
	/**
		* This will check each SQLSource (subquery and source table) in the query to see if this table is in it
		*/
	public boolean containedInQuerySourceTables(IPhysicalTable table) {
		ISourceTable[] tables = findQuerySourceTables(table);
		if (tables.length > 0) {
			return true;
		}//end if
		if (m_transformModel != null) {
			List sources = null;
			if (m_transformModel.getQuery() != null) {
				sources = m_transformModel.getQuery().getAllSourceTables();
			} else {
				sources = getAllSourceTables();
			}//end if
			//for each, see if it contains
			for (int i=0; i < sources.size(); i++) {
				ISourceTable source = (ISourceTable)sources.get(i);
				if (source.containsAliasedTable(table)) {
					return true;
				}//end if
			}//next i
		}//end if
		return false;
	}//end containedInQuerySourceTables
	
	public void removeQuerySourceTable(ISourceTable source) {
		//don't remove if we actually don't contain it
		if (!m_lSourceTables.contains(source)) {
			return;
		}//end if
		source.setChangedNodeId("");
		setLastChangeNodeId("");
		startCompoundUndoable();
		try {
  			// The aliased table is read before the source is detached and removed, because the
  			// lookup above needs the source to still be in the list.
  			if (source != null) {
  				//get the alias table BEFORE we remove the source table from this query
  				ITable table = source.getAliasedTable();
  				//if this is the only source table that uses this table
  				//then remove it from the data source list of the transform
  				if (table != null) {
  					// The search runs over every query in the transform, not just this one. The
  					// table is dropped from the transform's data sources only when this source
  					// table is its last user and the table is not a connected source.
  					ISourceTable[] alSourceTables = findInSourceTables(table, m_transformModel.getAllQuerySourceTables());
  					if (alSourceTables.length == 1) {
  						if (!m_transformModel.getConnectedSources().contains(table)) {
  							//we can take this table away because we will NOT be using it elsewhere
  							m_transformModel.removeDataSource(table);
  						}//end if
  					}//end if
  				}//end if
  				source.setParent((IClause)null);
  				source.removeNotifyListener(this);
  				m_lSourceTables.remove(source);
  				addToDeletedObjects(source);
  				if (isUndoSupported()) {
  					undoableEditHappened(new RemoveSourceTableUndoable(source));
  				}//end if
  			}//end if
		} finally {
			endCompoundUndoable();
		}//end try
	}//end removeQuerySourceTable
	
	public void addSubquerySourceTable(ISourceTable source) {
		addSubquerySourceTable(m_lSubquerySources.size(), source);
	}//end addSubquerySourceTable

	public void addSubquerySourceTable(int index, ISourceTable source) {
		//don't allow duplicates -- just return
		if (m_lSubquerySources.contains(source)) {
			return;
		}//end if
		m_lSubquerySources.add(index, source);
	}//end addSubquerySourceTable
	
	
	public ISourceTable[] getSubquerySourceTables() {
		return (ISourceTable[])m_lSubquerySources.toArray(new ISourceTable[m_lSubquerySources.size()]);
	}//end getSubquerySourceTables

	public List getSubquerySourceTableList() {
		return m_lSubquerySources;
	}//end getSubquerySourceTableList
	
	public void removeSubquerySourceTable(ISourceTable source) {
		m_lSubquerySources.remove(source);
	}//end removeSubquerySourceTable

	/**
		* Looks for all SourceTables that are based on this ITable.
		*/
	public ISourceTable[] findQuerySourceTables(ITable table) {
		List lSources = new ArrayList();
		for (int i = 0; i < m_lSourceTables.size(); i++) {
			ISourceTable source = (ISourceTable)m_lSourceTables.get(i);
			if (source.containsAliasedTable(table)) {
				lSources.add(source);
			}//end if
		}//end for i
		return (ISourceTable[])lSources.toArray(new ISourceTable[lSources.size()]);
	}//end findQuerySourceTables
	
	/**
		* Looks for all SourceTables that are based on the ITable from the main query.
		* This is true whether or not they are in the local query or a subquery.  
		*/
	public ISourceTable[] findInAllQuerySourceTables(ITable table) {
		List lAllSources = new ArrayList();
		// The search runs from the transform's main query when it has one, so subqueries see the
		// source tables of the whole transform.
		if (m_transformModel != null && m_transformModel.getQuery()!= null) {
			lAllSources.addAll(m_transformModel.getQuery().getAllSourceTables());
		} else {
			lAllSources.addAll(getAllSourceTables());
		}//end if
		return findInSourceTables(table, (ISourceTable[])lAllSources.toArray(new ISourceTable[0]));
	}//end findInAllQuerySourceTables
	
	private ISourceTable[] findInSourceTables(ITable table, ISourceTable[] sources) {
		List lFoundSources = new ArrayList();
		for (int i=0; i < sources.length; i++) {
			if (sources[i].containsAliasedTable(table)) {
				lFoundSources.add(sources[i]);
			}//end if
		}//next i
		return (ISourceTable[])lFoundSources.toArray(new ISourceTable[lFoundSources.size()]);
	}//end findInSourceTables

	/**
		* Looks for a SourceTable whose alias name matches the given name (ignoring case). Returns it if found.
		* Returns the first one found (there could be more than one).
		*/
	public ISourceTable findQuerySourceTable(String sAliasName) {
		for (int i = 0; i < m_lSourceTables.size(); i++) {
			ISourceTable source = (ISourceTable)m_lSourceTables.get(i);
			String sAlias = source.getAliasName();
			// Matches ignore case and the first match wins. A null alias name throws.
			if (sAliasName.equalsIgnoreCase(sAlias)) {
				return source;
			}//end if
		}//end for i
		return null;
	}//end findQuerySourceTable

	/**
		* Get all of the subqueries of this query from FROM, SELECT, WHERE and HAVING.
		* If you wanted to get them NOT from within a select then you could use getInlineSubqueryList
		*/
	public ISubquery[] getSubqueries() {
		List lSubqueries = getSubqueryList();
		return (ISubquery[])lSubqueries.toArray(new ISubquery[lSubqueries.size()]);
	}//end getSubqueries
	
	/**
		* Get all of the subqueries of this query from FROM, SELECT, WHERE and HAVING.
		* If you wanted to get them NOT from within a select then you could use getInlineSubqueryList
		*/
	public List getSubqueryList() {
		List lSubqueries = new ArrayList();
		// Inline subqueries not used in FROM are not part of this list.
		lSubqueries.addAll(Arrays.asList(getSubqueriesInFrom()));
		if (m_selectResults != null) {
			lSubqueries.addAll(m_selectResults.getSubqueryList());
		}//end if
		if (m_where != null) {
			lSubqueries.addAll(m_where.getSubqueryList());
		}//end if
		if (m_having != null) {
			lSubqueries.addAll(m_having.getSubqueryList());
		}//end if
		return lSubqueries;
	}//end getSubqueryList

	public ISubquery createNewSubquery() {
		ISubquery subquery = getModel().getObjectFactory().createNewSQLSubquery(getID());
		subquery.setTransformModel(m_transformModel);
		subquery.setRole("SUBQUERY");
		addClause(subquery);
		return subquery;
	}//end createNewSubquery
	
	/**
		* Removes the subquery from the expressions of the select results, WHERE, HAVING
		* and the non-implicit joins under FROM.
		*/
	public void removeSubqueryFromExpression(ISubquery subquery) {
		// The select results must already exist here. Only non-implicit joins carry expressions
		// that can hold a subquery.
		m_selectResults.removeSubqueryFromExpression(subquery);
		if (m_where != null) {
			m_where.removeSubqueryFromExpression(subquery);
		}//end if
		if (m_having != null) {
			m_having.removeSubqueryFromExpression(subquery);
		}//end if
		if (m_sourceOfFrom != null) {
			List lJoins = m_sourceOfFrom.getAllJoins();
			for (int index = 0; index < lJoins.size(); index++) {
				IJoin join = (IJoin)lJoins.get(index);
				if (!join.useImplicit()) {
					join.removeSubqueryFromExpression(subquery);
				}//end if
			}//next index
		}//end if
	}//end removeSubqueryFromExpression
	
	public void setSelectResults(ISelectResultsContainer results) {
		if (m_selectResults != null) {
			// The select results can be set only once. Replacing them would leave listeners on the
			// old container.
			throw new UnsupportedOperationException("Reseting the select results variable is not allowed.");
		}//end if
		m_selectResults = results;
		m_selectResults.addNotifyListener(this);
	}//end setSelectResults
	
	public ISelectResultsContainer getSelectResults() {
		return m_selectResults;
	}//end getSelectResults
		
	public IOrderBy getOrderBy() {
		return m_orderBy;
	}//end getOrderBy
	
	public IGroupBy getGroupBy() {
		return m_groupBy;
	}//end getGroupBy
	
	public IWhere getWhere() {
		return m_where;
	}//end getWhere
	
	public IHaving getHaving() {
		return m_having;
	}//end getHaving
	
	/**
		* Get the deleted source table that represents the given table and take it
		* off the deleted objects list of the query.
		*/
	public ISourceTable getDeletedSourceTable(ITable table) {
		List lDeletedObjects = getDeletedObjects();
		for (int i = 0; i < lDeletedObjects.size(); i++) {
			IObject object = (IObject)lDeletedObjects.get(i);
			if (object instanceof ISourceTable) {
				ISourceTable source = (ISourceTable)object;
				if (source.getAliasedTable() == table) {
					// Returning a deleted source also removes it from the deleted list, so it is
					// kept on the next save.
					removeFromDeletedObjects(source);
					return source;
				}//end if
			}//end if
		}//next i
		return null;
	}//end getDeletedSourceTable
	
	public void addToQueryDeletedObjects(IPersistableObject obj) {
		addToDeletedObjects(obj);
	}//end addToQueryDeletedObjects
	
	public void removeFromQueryDeletedObjects(IPersistableObject obj) {
		removeFromDeletedObjects(obj);
	}//end removeFromQueryDeletedObjects

	/**
		* Whether the select result mappings are saved to OMR.
		*/
	public void setSaveSelectResults(boolean bSaveSelectResults) {
		m_bSaveSelectResults = bSaveSelectResults;
	}//end setSaveSelectResults
	
	public boolean isSaveSelectResults() {
		return m_bSaveSelectResults;
	}//end isSaveSelectResults
	
	/**
		* Get a list of the source tables, inline subqueries and joins that are fragmented within this query,
		* i.e. not attached to it.
		*/
	public List getFragmentedSourceObjects() {
		List lObjects = new ArrayList();
		//get source tables that are fragmented (i.e. don't have a parent clause)
		for (int i=0; i < getQuerySourceTableCount(); i++) {
			// The array is rebuilt on each pass of the loop. A source with no parent clause counts
			// as fragmented.
			ISourceTable source = getQuerySourceTables()[i];
			if (source.getParent() == null) {
				lObjects.add(source);
			}//end if
		}//next i
		//get subqueries that are fragmented (i.e. don't have a parent clause)
		for (int i=0; i < m_lInlineSubqueries.size(); i++) {
			ISubquery subquery = (ISubquery)m_lInlineSubqueries.get(i);
			if (subquery.getParent() == null) {
				lObjects.add(subquery);
			}//end if
		}//next i
		// Joins are reported as fragmented only when a FROM source exists to compare them with.
		if (m_sourceOfFrom != null) {
			List lJoins = m_sourceOfFrom.getAllJoins();
			//get joins that are fragmented (i.e. don't reside under m_sourceOfFrom
			for (int i=0; i < m_lJoinObjects.size(); i++) {
				IJoin join = (IJoin)m_lJoinObjects.get(i);
				if (!lJoins.contains(join)) {
					lObjects.add(join);
				}//end if
			}//next i
		}//end if
		return lObjects;
	}//end getFragmentedSourceObjects
	
	/**
		* Return all of the source tables in a query that still belong to the query.  This will NOT return
		* any sources that have been disassociated.
		*/
	public ISourceTable[] getQueryOnlySourceTables() {
		List lObjects = new ArrayList();
		for (int i=0; i < getQuerySourceTableCount(); i++) {
			ISourceTable source = getQuerySourceTables()[i];
			if (source.getParent() != null) {
				lObjects.add(source);
			}//end if
		}//next i
		return (ISourceTable[])lObjects.toArray(new ISourceTable[lObjects.size()]);
	}//end getQueryOnlySourceTables

	public void setControlDataSourceModelEvents(boolean isFlag) {
		m_bControlSourceEvents = isFlag;
	}

	public void disconnectFromTransformModel(ISQLSource source) {
		//without a transform model there is nothing to disconnect from
		if (m_transformModel == null) {
			return;
		}// end if

		//we can't disconnect if we are not part of the main query path
		if (!verifySQLSourceIsInMainQueryPath(source))
			return;

		//get all of the source tables for this model (includes all of those in joins, subselects, etc.)
		ISourceTable[] alSources = getAllSourceTables(source);

		//so, iterate to find out if we still need to keep this data source (i.e. there are 2 source tables with same alias table)
		for (int i = 0; i < alSources.length; i++) {
			ISourceTable srcTable = alSources[i];
			ITable table = srcTable.getAliasedTable();
			//get all of the source tables with this alias table from the transform (no differentiating model)
			ISourceTable[] aSourceTables = findInSourceTables(table, m_transformModel.getAllQuerySourceTables());
			//only count the source tables that are attached to a parent
			List lMainSourceTables = new ArrayList();
			for (int iSrcTbl = 0; iSrcTbl < aSourceTables.length; iSrcTbl++) {
				if (aSourceTables[iSrcTbl].getParent() != null)
					lMainSourceTables.add(aSourceTables[iSrcTbl]);
			}//next iSrcTbl
			//if there is only one source table in the transform with this alias table, then remove it
			//unless this is a work table
			if (lMainSourceTables.size() == 1 && !(table instanceof IWorkTable)) {
				//and make sure we are not part of a multi source transform
				if (!m_transformModel.getConnectedSources().contains(table)) {
					//disconnect
					ModelList lDataSources = (ModelList) m_transformModel.getDataSourceList();
					// Data-source list events follow the caller's setting only for this one
					// removal. They are always turned back on afterwards, even if the removal
					// throws.
					lDataSources.setEventsEnabled(m_bControlSourceEvents);
					try {
						m_transformModel.removeDataSource(table);
					} finally {
						lDataSources.setEventsEnabled(true);
					}//end try
				}//end if
			}//end if
		}//next i
	}//end disconnectFromTransformModel

	public void connectToTransformModel(ISQLSource source) {
		//without a transform model there is nothing to connect to
		if (m_transformModel == null) {
			return;
		}// end if

		//we can't connect if we are not part of the main query path
		if (!verifySQLSourceIsInMainQueryPath(source))
			return;

		//get all of the source tables for this model (includes all of those in joins and subselects)
		ISourceTable[] alSources = getAllSourceTables(source);

		for (int i = 0; i < alSources.length; i++) {
			ISourceTable srcTable = alSources[i];
			ITable table = srcTable.getAliasedTable();
			//get all the source tables with this alias table from the query
			ISourceTable[] alSourceTables = findQuerySourceTables(table);
			if (table != null) {
				// A table is connected when this query has exactly one source table for it, or
				// when the transform does not have it yet. addDataSource is skipped if it is
				// already present, but columns are still propagated and mapped each time.
				if (alSourceTables.length == 1 || !m_transformModel.containsInDataSources(table)) {
					//connect
					ModelList lDataSources = (ModelList) m_transformModel.getDataSourceList();
					// Events are suppressed or allowed according to
					// setControlDataSourceModelEvents, and are always re-enabled afterwards.
					lDataSources.setEventsEnabled(m_bControlSourceEvents);
					try {
						if (!lDataSources.contains(table))
							m_transformModel.addDataSource(table);
						propagateAndMapColumns(table);
					} finally {
						lDataSources.setEventsEnabled(true);
					}
				}//end if
			}//end if
		}//next i
	}//end connectToTransformModel

	public void replaceTableColumns(ITable oldTable, ITable newTable) {
		if (oldTable == null)
			return;
		startCompoundUndoable();
		try {
			replaceSourceMappings(oldTable, newTable);
			IColumn[] oldColumns = oldTable.getColumns();
			IColumn[] newColumns = null;
			if (newTable != null)
				newColumns = newTable.getColumns();
			for (int i = 0; i < oldColumns.length; i++) {
				boolean isFound = false;
				IColumn oldColumn = oldColumns[i];
				IColumn newColumn = null;
				if (newColumns != null) {
					boolean bCaseSensitive = false;
					if (m_transformModel != null)
						bCaseSensitive = m_transformModel.isQuotingNeeded();
					// Names are compared case-sensitively when the transform needs quoting or the
					// new table is quoted. Otherwise a matching name in any case counts.
					bCaseSensitive = bCaseSensitive || newTable.isQuoted();
					for (int j = 0; j < newColumns.length; j++) {
						newColumn = newColumns[j];
						if (newColumn.equalsName(oldColumn, bCaseSensitive)) {
							isFound = true;
							replaceColumn(oldColumn, newColumn);
							break;
						}// end if
					}//next j
					// An old column with no same-named replacement is removed from every clause by
					// passing null as the new column.
					if (!isFound) {
						replaceColumn(oldColumn, null);
					}//end if
				} else {
					replaceColumn(oldColumn, null);
				}//end if
			}//next i
		} finally {
			endCompoundUndoable();
		}//end try
	}//end replaceTableColumns
	
	protected void replaceSourceMappings(ITable oldTable, ITable newTable) {
		startCompoundUndoable();
		try {
			List lChangedMappings = new ArrayList();
			IMapping[] aMappings = m_selectResults.getMappings();
			List lOldTableMappings = new ArrayList();
			for (int iMap = 0; iMap < aMappings.length; iMap++) {
				IMapping mapping = aMappings[iMap];
				IColumn aColumns[] = mapping.getSources();
				for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
					IColumn column = aColumns[iColumn];
					// A mapping is collected once if any of its source columns belongs to the old
					// table. The break stops that mapping from being added twice.
					if (Arrays.asList(oldTable.getColumns()).contains(column)) {
						lOldTableMappings.add(mapping);
						break;
					}//end if
				}//next column
			}//next map
			boolean bCaseSensitive = false;
			if (m_transformModel != null)
				bCaseSensitive = m_transformModel.isQuotingNeeded();
			bCaseSensitive = bCaseSensitive || (newTable != null && newTable.isQuoted());
			IColumn aNewColumns[] = newTable != null ? newTable.getColumns() : new IColumn[0];
			for (int iMap = 0; iMap < lOldTableMappings.size(); iMap++) {
				IMapping mapping = (IMapping) lOldTableMappings.get(iMap);
				IColumn aColumns[] = mapping.getSources();
				for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
					IColumn column = aColumns[iColumn];
					if (Arrays.asList(oldTable.getColumns()).contains(column)) {
						for (int iNewColumn = 0; iNewColumn < aNewColumns.length; iNewColumn++) {
							IColumn newColumn = aNewColumns[iNewColumn];
							// A source column is moved to a new column only if the names match
							// (case rules as above), the types are equal, and the new length is
							// not larger than the old length. For example, old length 20 accepts a
							// new length of 20 or less, but not 25.
							if (column.equalsName(newColumn, bCaseSensitive) && 
								column.getLength() >= newColumn.getLength() &&
								column.getType() == newColumn.getType()) {
								mapping.replaceSourceColumn(column, newColumn);
								lChangedMappings.add(mapping);
								break;
							}//end if		
						}//next column
					}//end if
				}//next column
			}//next map
			//delete the mapping that aren't still connected.
			for (int iMap = 0; iMap < lOldTableMappings.size(); iMap++) {
				IMapping mapping = (IMapping) lOldTableMappings.get(iMap);
				if (lChangedMappings.indexOf(mapping) == -1 && "ONETOONE".equals(mapping.getType())) {
					m_selectResults.removeMapping(mapping);
				}//end if
			}//next iMap
		} finally {
			endCompoundUndoable();
		}//end try
	}//end replaceSourceMappings
	
	public boolean containsRememberedColumn(IColumn column) {
		IMapping[] aMappings = m_selectResults.getMappings();
		boolean bSelectContainsColumn = false;
		for (int index = 0; index < aMappings.length; index++) {
			// Only DERIVED mappings are searched; other mapping types are not checked for
			// remembered columns. The search stops at the first expression that matches.
			if (aMappings[index].getType().equalsIgnoreCase("DERIVED")) {
				IExpression expression = aMappings[index].getExpression();
				if (expression != null) {
					bSelectContainsColumn = expression.containsRememberedColumn(column);
					if (bSelectContainsColumn) {
						break;
					}//end if
				}//end if				
			}//end if
		}//next index
		boolean bOrdByContainsColumn = false;
		if (m_orderBy != null) bOrdByContainsColumn = m_orderBy.containsRememberedColumn(column);
		boolean bGrpByContainsColumn = false;
		if (m_groupBy != null) bGrpByContainsColumn = m_groupBy.containsRememberedColumn(column);
		boolean bWhereContainsColumn = false;
		if (m_where != null) bWhereContainsColumn = m_where.containsRememberedColumn(column);
		boolean bHavingContainsColumn = false;
		if (m_having != null) bHavingContainsColumn = m_having.containsRememberedColumn(column);
		boolean bFromContainsColumn = false;
		if (m_sourceOfFrom != null) bFromContainsColumn = m_sourceOfFrom.containsRememberedColumn(column);
		return bSelectContainsColumn || bOrdByContainsColumn || bGrpByContainsColumn ||
			bWhereContainsColumn || bHavingContainsColumn || bFromContainsColumn;
	}//end containsRememberedColumn
	
	public void replaceColumn(IColumn oldColumn, IColumn newColumn) {
		startCompoundUndoable();
		try {
			IMapping[] aMappings = m_selectResults.getMappings();
			for (int index = 0; index < aMappings.length; index++) {
				// A null old column means the new column is being bound into expressions that only
				// remembered it. A mapping gets the new column as a source only if its expression
				// actually contains the column afterwards.
				if (oldColumn == null) {
					IExpression expression = aMappings[index].getExpression();
					if (expression != null) {
						expression.replaceColumn((IColumn)null, newColumn);
						if (expression.containsColumn(newColumn)) {
							aMappings[index].addSource(newColumn);
						}//end if
					}//end if
				} else if (aMappings[index].containsInSources(oldColumn)) {
					if (newColumn == null) {
						aMappings[index].removeSource(oldColumn);
					} else {
						aMappings[index].replaceSourceColumn(oldColumn, newColumn);
					}//end if
				}//end if
			}//next index
			if (m_orderBy != null)
				m_orderBy.replaceSortColumn(oldColumn, newColumn);
			if (m_groupBy != null)
				m_groupBy.replaceSortColumn(oldColumn, newColumn);
			if (m_where != null) m_where.replaceColumn(oldColumn, newColumn);
			if (m_having != null) m_having.replaceColumn(oldColumn, newColumn);
			if (m_sourceOfFrom != null) m_sourceOfFrom.replaceColumn(oldColumn, newColumn);
		} finally {
			endCompoundUndoable();
		}//end try
	}//end replaceColumn

	public void setLastChangeNodeId(String sNodeId) {
		m_sLastChangeNodeId = sNodeId;
	}//end setLastChangeNodeId
	
	public String getLastChangeNodeId() {
		return m_sLastChangeNodeId;
	}//end getLastChangeNodeId
	
	protected boolean verifySQLSourceIsInMainQueryPath(ISQLSource source) {
		//we can't disconnect if we are not part of the main query path
		if (m_sourceOfFrom != null) {
			IClause parent = source.getParent();
			if (parent == null) return false;
			if(parent instanceof IJoin) {
				List lJoins = m_sourceOfFrom.getAllJoins();
				if (!lJoins.contains(parent))
					return false;
			}//end if
		}//end if
		return true;
	}//end verifySQLSourceIsInMainQueryPath
	
	protected ISourceTable[] getAllSourceTables(ISQLSource source) {
		List lSourceTables = new ArrayList();
		// A join gives its own source tables. A subquery gives its tables plus one level of its
		// nested subqueries' tables.
		if (source instanceof IJoin) {
			ISourceTable[] alSourceTables = ((IJoin)source).getSQLSourceTables();
			lSourceTables.addAll(Arrays.asList(alSourceTables));
		} else if (source instanceof ISourceTable) {
			lSourceTables.add(source);
		} else if (source instanceof ISubquery) {
			ISubquery subquery = (ISubquery)source;
			lSourceTables.addAll(subquery.getQuerySourceTableList());
			//look for subqueries inside other objects in this subquery.
			List lSubqueries = subquery.getSubqueryList();
			for (int i = 0; i < lSubqueries.size(); i++) {
				ISubquery subquery2 = (ISubquery)lSubqueries.get(i);
				lSourceTables.addAll(subquery2.getQuerySourceTableList());
			}//next i
		}//end if
		return (ISourceTable[])lSourceTables.toArray(new ISourceTable[lSourceTables.size()]);
	}//end getAllSourceTables

	public List getAllSourceTables() {
		List tables = new ArrayList();
		tables.addAll(m_lSourceTables);
		tables.addAll(m_lSubquerySources);
		return tables;
	}//end getAllSourceTables
	
	/**
		* Auto propagate and auto map are part of the same function and are driven by the job options.
		*/
	protected void propagateAndMapColumns(ITable table) {
		if (m_bIsLoading)	//don't propagate DURING load
			return;
		if (m_transformModel != null) {
			IJob job = m_transformModel.getJob();
			if (job != null) {
				if (job.isPropagatingAutomatically() && m_transformModel.isIncludedInPropagation()) {
					//push in the columns
					if (this instanceof Subquery) {
						boolean bFoundExistingMaps = false;
						ISourceTable[] aSources = findQuerySourceTables(table);
						for (int iSource = 0; iSource < aSources.length; iSource++) {
							//check maps to see if any exist
							IMapping[] aMappings = m_selectResults.getMappings();
							for (int iMap = 0; iMap < aMappings.length; iMap++) {
								IMapping mapping = aMappings[iMap];
								IColumn[] aColumns = mapping.getSources();
								for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
									IColumn column = aColumns[iColumn];
									if (Arrays.asList(aSources[iSource].getColumns()).indexOf(column) > -1) {
										bFoundExistingMaps = true;
										break;
									}//end if
								}//next iColumn
							}//next iMap
						}//next iSource
						if (!bFoundExistingMaps && !(getTargetTable() instanceof ISubqueryTargetTable)) {
							m_selectResults.propagateColumnsToTargetTable(
								table.getColumns(), 
								getTargetTable());					
						}//end if
					} else if (job.getAutomaticPropagationDirection() == 0) {
						((BaseDesignTimeModel)job.getModel()).propagateFromBeginningToEnd(table, m_transformModel);
					}else {
						((BaseDesignTimeModel)job.getModel()).propagateFromEndToBeginning(table, m_transformModel);
					}//end if
				}//end if
				// Auto-mapping is independent of propagation. It runs whenever the job and the
				// transform both allow it, even if propagation was skipped.
				if (job.isMappingAutomatically() && m_transformModel.isIncludedInMapping()) {
					//do mapping here
					m_selectResults.mapColumns();
				}//end if
			}//end if
		}//end if		
	}//end propagateAndMapColumns
	
	/**
		* Override because we're not a join.
		*/
	public List getPortDescriptions() {
		final int iName = 0;
		final int iObject = 1;
		final int iContainer = 2;
		final int iJoinSide = 3;
		List lObjects = new ArrayList();
		// Without a FROM source, one default port is described as [name, null object, this query,
		// empty join side]. The index constants fix the slot order.
		if (getSourceOfFrom() != null) {
			lObjects.addAll(getSourceOfFrom().getPortDescriptions());
		} else {
			List lPortObjects = new ArrayList();
			lPortObjects.add(iName, RB.getStringResource("BaseSQLPort.DefaultPortName.txt"));
			lPortObjects.add(iObject, null);
			lPortObjects.add(iContainer, this);
			lPortObjects.add(iJoinSide, "");
			lObjects.add(lPortObjects);
		}//end if
		List lSubqueries = new ArrayList();
		lSubqueries.addAll(getSelectResults().getSubqueryList());
		if (getWhere() != null) {
			lSubqueries.addAll(getWhere().getSubqueryList());
		}//end if
		if (getHaving() != null) {
			lSubqueries.addAll(getHaving().getSubqueryList());
		}//end if
		for (int i = 0; i < lSubqueries.size(); i++) {
			lObjects.addAll(((ISQLSource)lSubqueries.get(i)).getPortDescriptions());
		}//end for
		return lObjects;
	}//end getPortDescriptions
	
	public boolean hasImplicitJoin() {
		if (m_sourceOfFrom != null) {
			// A subquery in FROM never reports an implicit join.
			if (m_sourceOfFrom instanceof ISubquery) {
				return false;
			} else {
				return m_sourceOfFrom.hasImplicitJoin();
			}//end if
		} else {
			return false;
		}//end if
	}//end hasImplicitJoin
	
	public String getText( IServer currentServer, boolean quotes )
			throws com.ralnoro.etl.models.job.impl.CodegenException,
			com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException,
			com.ralnoro.etl.models.other.BadServerDefinitionException,
			com.ralnoro.etl.models.data.BadLibraryDefinitionException, ServerException 
	{
		return getText(currentServer, quotes, false);
	}

	public String getText(IServer currentServer, boolean quotes, boolean isPassThru) throws CodegenException, MdException, java.rmi.RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException 
{
		// Each call uses a new generation environment for the given server. Clauses are emitted in
		// SQL order, and the FROM body is indented by one level.
		ICodeGenerationEnvironment environment = new CodeGenerationEnvironment(currentServer);
		ICodeSegment codeSegment = environment.createNewCodeSegment(this);

		if (m_selectResults != null) {
			m_selectResults.getGeneratedCode(codeSegment, isPassThru);
		}//end if

		if (m_sourceOfFrom != null) {
			codeSegment.addSourceCode("from\n").indent();
			m_sourceOfFrom.getGeneratedCode(codeSegment, isPassThru);
			codeSegment.unIndent();
			codeSegment.addSourceCode("\n");
		}//end if

		if (m_where != null) {
			m_where.getGeneratedCode(codeSegment, isPassThru);
		}//end if
		if (m_groupBy != null) {
			m_groupBy.getGeneratedCode(codeSegment, isPassThru);
		}//end if
		if (m_having != null) {
			m_having.getGeneratedCode(codeSegment, isPassThru);
		}//end if
		if (m_orderBy != null) {
			m_orderBy.getGeneratedCode(codeSegment, isPassThru);
		}//end if
		return codeSegment.getGeneratedCode().toString();

	}//end getText
	
	/**
	 * Generates the query clauses into a new code segment under the given parent segment.
	 */
	protected ICodeSegment getGeneratedQuery(ICodeSegment parentSegment, boolean isPassThru) throws CodegenException, MdException, java.rmi.RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
	{
			ICodeSegment codeSegment = parentSegment.createNewCodeSegment(this);
			if (m_selectResults != null) {
				m_selectResults.getGeneratedCode(codeSegment, isPassThru);
			}//end if

			if (m_sourceOfFrom != null) {
				codeSegment.addSourceCode("from\n").indent();
				m_sourceOfFrom.getGeneratedCode(codeSegment, isPassThru);
				codeSegment.unIndent();
				codeSegment.addSourceCode("\n");
			}//end if

			if (m_where != null) {
				m_where.getGeneratedCode(codeSegment, isPassThru);
			}//end if
			if (m_groupBy != null) {
				m_groupBy.getGeneratedCode(codeSegment, isPassThru);
			}//end if
			if (m_having != null) {
				m_having.getGeneratedCode(codeSegment, isPassThru);
			}//end if
			if (m_orderBy != null) {
				m_orderBy.getGeneratedCode(codeSegment, isPassThru);
			}//end if
			return codeSegment;
	}//end getGeneratedQuery

	public StringBuffer getTargetTableOptions() {
		// The transform model must be set before this is called. Table options are produced only
		// for a physical target that is not pass-through; otherwise the buffer is returned empty.
		boolean isTargetPassthru = getTransformModel().isTargetPassThru();
		StringBuffer tableOptions = new StringBuffer();

		ITable targetTable = getTargetTable();
		if (targetTable instanceof IPhysicalTable && !isTargetPassthru) {
			// First, get any other target table options
			if(m_targetTableOption != null) {
				String allTableOptions = m_targetTableOption.getTableOptions(null);
				if(allTableOptions != null && allTableOptions.length() > 0){
					tableOptions.append(allTableOptions).append("\n");
				}
			}
			if (isUploadUsingBulkload()) {
				tableOptions.append("bulkload = yes\n");
			}//end if

			String bulkloadOpts = getBulkloadOptions();

			if (bulkloadOpts != null && bulkloadOpts.length() > 0) {
				tableOptions.append("bl_options = ").append(bulkloadOpts).append("\n");
			}//end if
		}//end if

		return tableOptions;
	}//getTargetTableOptions

	public ICodeSegment getGeneratedCode(ICodeSegment parentSegment, boolean isPassThru) throws CodegenException, MdException, java.rmi.RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException {

		ICodeSegment codeSegment = parentSegment.createNewCodeSegment(this);

		// if passthru and we can passthru, generate the beginning and ending statement
		ISQLTransform transform = getTransformModel();
		boolean isTargetPassThru = transform.isTargetPassThru();
		IDBMSType dbmsType = transform.getDBMSType();
		// Pass-through wrapping uses only the first data source of the transform. It applies only
		// when the query is pass-through and the target is not.
		IPhysicalTable sourceTable = (transform.getDataSourcesCount() > 0) ? (IPhysicalTable) transform.getSourceTables()[0] : null;
		
		if (sourceTable != null && isPassThru && !isTargetPassThru) {
			dbmsType.genBeginSelectAllFromConnect(codeSegment, sourceTable, getSelectResultsForPassthru(codeSegment));
		}
		
		getGeneratedQuery(codeSegment, isPassThru);
		
		if (isPassThru && sourceTable != null && !isTargetPassThru) {
			codeSegment.unIndent();
			dbmsType.genEndSelectAllFromConnect(codeSegment, sourceTable);
		}

		return codeSegment;
	}

	public StringBuffer getSelectResultsForPassthru(ICodeSegment codeSegment) {
		StringBuffer code = new StringBuffer();

		// Only the target table field is read here, not getTargetTable(), so the fallback to the
		// transform's data target does not apply. Each column becomes "name length = n", and
		// format, informat and label lines follow only when the column has one. Each follow-on
		// line is indented by the column name's length plus one, so it lines up after the name.
		// For example, a column "AMOUNT" gets seven spaces before "format = ". Columns are
		// separated by ",\n", and the last column has no trailing separator.
		IColumn[] tableColumns = m_targetTable.getColumns();

		for (int i = 0; i < tableColumns.length; i++) {
			IColumn tColumn = tableColumns[i];
			String columnName = tColumn.getColumnName(codeSegment);

			code.append(columnName);

			char[] indent = new char[columnName.length() + 1];
			Arrays.fill(indent, ' ');

			code.append(" length = ").append(tColumn.getLength());
			String format = tColumn.getFormat();
			String informat = tColumn.getInformat();
			String desc = tColumn.getDescription();

			if (format.length() > 0) {
				code.append("\n").append(String.valueOf(indent)).append("format = ").append(format);
			}

			if (informat.length() > 0) {
				code.append("\n").append(String.valueOf(indent)).append("informat = ").append(informat);
			}

			if (desc.length() > 0) {
				code.append("\n").append(String.valueOf(indent)).append(tColumn.getLabelStatement());
			}

			if (i != tableColumns.length - 1) {
				code.append(",\n");
			}
		}

		return code;
	}
	
	/**
		* Create a join in this query and set its type and its left and right sides.
		*/
	public IJoin createAJoin(ISQLSource left, ISQLSource right, String type) {
		startCompoundUndoable();
		try {
			IJoin join = getModel().getObjectFactory().createNewSQLJoin(getID());
			addJoin(join);
			join.setJoinType(type);
			join.setLeftSide(left);
			join.setRightSide(right);
			
			return join;
		} finally {
			endCompoundUndoable();
		}//end try
	}//end createAJoin

	public void createSourceTableAndAddToFromClause(ITable table) {
		startCompoundUndoable();
		try {
			ISourceTable qSource = addQuerySourceTable(table);
			ISQLSource from = getSourceOfFrom();
			// The first table becomes FROM directly. A single table or subquery in FROM is wrapped
			// in a new inner join. A join in FROM takes the table into its empty left side first,
			// then into its empty right side. If both sides are filled, the join is itself wrapped
			// in a new inner join.
			if (from == null) {
				setSourceOfFrom(qSource);
				return;
			}//end if
			//wrap this in a Join in FROM
			if (from instanceof ISourceTable || from instanceof ISubquery) {
				IJoin join = createAJoin(from, qSource, "Inner");
				setSourceOfFrom(join);
				return;
			}//end if
			//if a Join then stuff it into one of the empty positions
			if (from instanceof IJoin) {
				IJoin fromJoin = (IJoin)from;
				if (fromJoin.getLeftSide() == null) {
					fromJoin.setLeftSide(qSource);
					return;
				}//end if
				if (fromJoin.getRightSide() != null) {
					IJoin join = createAJoin(fromJoin, qSource, "Inner");
					setSourceOfFrom(join);
					return;
				}//end if
				fromJoin.setRightSide(qSource);
				return;
			}//end if
		} finally {
			endCompoundUndoable();
		}//end try
		
	}//end createSourceTableAndAddToFromClause

	public void addJoin(IJoin join) {
		startCompoundUndoable();
		try{
			// The parent query is set before addClause, which sets it again and registers this
			// query as listener.
			join.setParentQuery(this);
			addClause(join);
		} finally {
			endCompoundUndoable();
		}//end try
	}//end addJoin
	
	public IJoin createAndInsertAJoinInFrom(String type, ISQLSource source) {
		startCompoundUndoable();
		try {
			IJoin join = createAJoin(null, null, type);
			insertAJoinInFrom(source, join);
			return join;
		} finally {
			endCompoundUndoable();
		}//end try
	}//end createAndInsertAJoinInFrom

	public void insertAJoinInFrom(ISQLSource source, IJoin join) {
		startCompoundUndoable();
		try {
			// While this is set, addSQLSource and removeSQLSource ignore the callbacks caused by
			// moving the source under the new join. The finally block clears it even if an
			// exception is thrown.
			m_bIsInserting = true;
			// When the source is the FROM source, the join takes its place in FROM and the source
			// becomes its left side. Otherwise the join takes the source's place under that
			// source's parent join.
			if (source == getSourceOfFrom()) {
				setSourceOfFrom(join);
				if (source != null) {
					join.setLeftSide(source);
				}//end if
			} else {
				IClause parent = source.getParent();
				if (parent instanceof IJoin) {
					IJoin joinParent = (IJoin)parent;
					if (joinParent.getLeftSide() == source) {
						joinParent.setLeftSide(join);
					} else {
						joinParent.setRightSide(join);
					}//end if
				}//end if
			}//end if
			// This covers sources that were not the FROM source and whose parent is not a join.
			// The new join still takes the source as its left side.
			if (source != null && join.getLeftSide() == null) {
				join.setLeftSide(source);
			}//end if
		} finally {
			m_bIsInserting = false;
			endCompoundUndoable();
		}//end try
	}//end insertAJoinInFrom
	
	/**
		* Get any open objects under the FROM clause (i.e. new joins and new source tables).  This is how
		* we know that our query is no good yet.
		*/
	public ISQLSource[] getObjectsInFromWithOpenPorts() {
		if (m_sourceOfFrom == null) {
			return new ISQLSource[0];
		}//end if
		return m_sourceOfFrom.getObjectsWithOpenPorts();
	}//end getObjectsInFromWithOpenPorts
	
	/**
		* Returns the input tables of the FROM source.
		*/
	public ITable[] getSourcesInFrom() {
		if (m_sourceOfFrom != null) {
			return m_sourceOfFrom.getInputTables();
		}//end if
		return new ITable[0];
	}//end getSourcesInFrom
	
	public IQuery[] getSubqueriesInFrom() {
		if (m_sourceOfFrom == null) {
			return new IQuery[0];
		}//end if
		if (m_sourceOfFrom instanceof IQuery) {
			return new IQuery[] { (IQuery)m_sourceOfFrom };
		}//end if
		return m_sourceOfFrom.getSQLSourceSubqueries();
	}//end getSubqueriesInFrom
	
	/**
		* Replace a source in FROM, either the source of FROM itself or a side of its parent join.
		*/
	public void replaceSourceInFrom(ISQLSource oldSource, ISQLSource newSource) {
		startCompoundUndoable();
		try {

			//if there is no change, then just save some time and return
			if (oldSource == newSource)
				return;
			// An old join or subquery gets back its plain role, because it no longer sits directly
			// in FROM.
			if (oldSource != null && oldSource instanceof IClause) {
				if (oldSource instanceof IJoin) {
					((IJoin)oldSource).setRole("Join");
				} else {
					((ISubquery)oldSource).setRole("SUBQUERY");
				}//end if
			}//end if
			// The new source is detached first, so the parent set below is the only parent it has.
			if (newSource != null) {
				newSource.setParent((IClause)null);
			}//end if
			
			//get the old source parent, if that is not found just use this
			IClause parent = oldSource != null ? oldSource.getParent() : this;
			//this could be a straight swap inside of join, or a straight swap in the IQuery
			if (oldSource == getSourceOfFrom()) {
				setSourceOfFrom(newSource);
				//removing the source of FROM also removes its clause
				if (newSource == null && oldSource instanceof IClause) {
					removeClause((IClause)oldSource);
				}//end if
			} else if (parent instanceof IJoin) {
				IJoin join = (IJoin)parent;
				if (join.getRightSide() == oldSource) {
					join.setRightSide(newSource);
				} else if (join.getLeftSide() == oldSource) {
					join.setLeftSide(newSource);
				}//end if
			}//end if
			
			//detach the old source
			if (oldSource != null) {
				oldSource.setParent((IClause)null);
			}//end if
		} finally {
			endCompoundUndoable();
		}//end try
	}//end replaceSourceInFrom
	
	public void setSourceOfFrom(ISQLSource source) {
		// Setting the same source again, or null when FROM is already empty, is a no-op. No undo
		// entry and no PORT_CHANGED event are produced.
		if (m_sourceOfFrom == null) {
			if (source == null) return;
		} else if (m_sourceOfFrom.equals(source)) return;
		startCompoundUndoable();
		try {
			if (m_sourceOfFrom != null) {
				//get all of the old source tables and disconnect them from the transform
				disconnectFromTransformModel(m_sourceOfFrom);
				// Detaching the old FROM source calls back into removeSQLSource. This flag stops
				// that callback from resetting FROM to null in the middle of the change.
				m_bNoResetSourceOfFrom = true;
				m_sourceOfFrom.setParent((IClause)null);
				if (m_sourceOfFrom instanceof IJoin) {
					((IJoin)m_sourceOfFrom).setRole("Join");
				}//end if
			}//end if
			if (source instanceof ISourceTable) {
				if (!m_lSourceTables.contains(source)) {
                    addQuerySourceTable((ISourceTable)source);
                }//end if
			}//end if
			// Tables are connected only after the field is updated and the parent is set.
			// verifySQLSourceIsInMainQueryPath reads the current FROM source and the source's
			// parent.
			setSourceOfFromImpl(source);
			if (m_sourceOfFrom != null) {
				m_bNoResetSourceOfFrom = true;
				m_sourceOfFrom.setParent(this);
				connectToTransformModel(m_sourceOfFrom);
				if (m_sourceOfFrom instanceof IJoin) {
					((IJoin)m_sourceOfFrom).setRole("StartJoin");
				}//end if
			}//end if
			fireNotifyEvent(PORT_CHANGED, null);
		} finally {
			m_bNoResetSourceOfFrom = false;
			endCompoundUndoable();
		}//end try
	}//end setSourceOfFrom
	
	private void setSourceOfFromImpl(ISQLSource source) {
		// Undo and redo call this method directly, so they skip the connect and disconnect steps
		// of setSourceOfFrom.
		if (isUndoSupported()) {
			undoableEditHappened(new SetSourceOfFromUndoable(m_sourceOfFrom, source));
		}//end if
		m_sourceOfFrom = source;
		fireModelChangedEvent("SQLFrom:SourceOfFromChanged", source);
	}//end setSourceOfFromImpl
	
	public ISQLSource getSourceOfFrom() {
		return m_sourceOfFrom;
	}//end getSourceOfFrom

	/**
		* Inline subqueries are NOT in the select results and they are not part of the FROM
		* statement.  They are an invisible subquery.
		*/
	public ISubquery createNewInlineSubquery() {
		startCompoundUndoable();
		try {
			ISubquery subquery = getModel().getObjectFactory().createNewSQLSubquery(getID());
			addInlineSubquery(subquery);
			return subquery;
		} finally {
			endCompoundUndoable();
		}//end try
	}//end createNewInlineSubquery
	
	public List getInlineSubqueryList() {
		return m_lInlineSubqueries;
	}//end getInlineSubqueryList
	
	public void addInlineSubquery(ISubquery subquery) {
		startCompoundUndoable();
		try {
			subquery.setTransformModel(m_transformModel);
			subquery.setRole("SUBQUERY");
			// The subquery is tracked as inline before it is added as a clause, so listeners
			// already see it in the list.
			m_lInlineSubqueries.add(subquery);
			addClause(subquery);
		} finally {
			endCompoundUndoable();
		}//end try
	}//end addInlineSubquery
	
	public void removeInlineSubquery(ISubquery subquery) {
		startCompoundUndoable();
		try {
			// The clause is removed before it leaves the inline list. Undoing the clause removal
			// does not put it back in the list.
			removeClause(subquery);
			m_lInlineSubqueries.remove(subquery);
		} finally {
			endCompoundUndoable();
		}//end try
	}//end removeInlineSubquery
	
	public void setUploadUsingBulkload(boolean bBulkload) {
		if (m_bUploadUsingBulkload == bBulkload) {
			return;
		}//end if
		if (isUndoSupported()) {
			undoableEditHappened(new SetUploadUsingBulkloadUndoable(m_bUploadUsingBulkload, bBulkload));
		}//end if
		m_bUploadUsingBulkload = bBulkload;
		fireModelChangedEvent("SQLTargetTable:BulkloadChanged", null);
	}//end setUploadUsingBulkload
	
	public boolean isUploadUsingBulkload() {
		return m_bUploadUsingBulkload;
	}//end isUploadUsingBulkload
	
	public void setBulkloadOptions(String sOptions) {
		// The comparison ignores case, so changing only the case of the options is ignored. A null
		// value is stored as an empty string, so the getter never returns null after this point.
		if (m_sBulkloadOptions.equalsIgnoreCase(sOptions)) {
			return;
		}//end if
		if (sOptions == null) {
			sOptions = "";
		}
		if (isUndoSupported()) {
			undoableEditHappened(new SetBulkloadOptionsUndoable(m_sBulkloadOptions, sOptions));
		}//end if
		m_sBulkloadOptions = sOptions;
		fireModelChangedEvent("SQLTargetTable:BulkloadOptionsChanged", null);
	}//end setBulkloadOptions
	
	public String getBulkloadOptions() {
		return m_sBulkloadOptions;
	}//end getBulkloadOptions
	
	public void setUseDistinct(boolean useDistinct) {
		if (m_bUseDistinct ==  useDistinct) {
			return;
		}//end if
		if (isUndoSupported()) {
			undoableEditHappened(new SetUseDistinctUndoable(m_bUseDistinct, useDistinct));
		}//end if
		m_bUseDistinct = useDistinct;
		fireModelChangedEvent("SelectResults:UseDistinctChanged", null);
	}//end setUseDistinct
	
	public boolean useDistinct() {
		return m_bUseDistinct;
	}//end useDistinct
	
	public void setUseImplicit(boolean useImplicit) {
		if (m_bUseImplicit == useImplicit) {
			return;
		}//end if
		if (isUndoSupported()) {
			undoableEditHappened(new SetUseImplicitUndoable(m_bUseImplicit, useImplicit));
		}//end if
		m_bUseImplicit = useImplicit;
		fireModelChangedEvent("SelectResults:UseImplicitChanged", null);
	}//end setUseImplicit
	
	public boolean useImplicit() {
		return m_bUseImplicit;
	}//end useImplicit

	
	public void removeSQLSource(ISQLSource source) {
		if (source == null) {
			return;
		}//end if
		// While a join is being inserted or an input port is being removed, the source is only
		// being re-parented, not really removed. Returning here keeps its mappings and expressions
		// intact.
		if (m_bIsInserting || m_bRemovingInputPort) {
			return;
		}//end if
		startCompoundUndoable();
		try {
			if (m_sourceOfFrom == source) {
				// setSourceOfFrom sets this flag while it detaches or reattaches the FROM source.
				// Re-entering setSourceOfFrom(null) from that path would clear the FROM that is
				// being set.
				if (!m_bNoResetSourceOfFrom) setSourceOfFrom(null);
			}//end if
			//remove from mappings
			if (m_selectResults != null) {
				// Table sources are removed from mappings directly. For an inline subquery, both
				// its target table and its alias table are removed.
				if (source instanceof ISourceTable) {
					m_selectResults.removeSourceTableFromMappings((ITable)source);
				} else if (source instanceof ISubquery && m_lInlineSubqueries.contains(source)) {
					m_selectResults.removeSourceTableFromMappings(((ISubquery)source).getTargetTable());
					m_selectResults.removeSourceTableFromMappings(((ISubquery)source).getAliasTable());
				}//end if
			}//end if
			source.setParent((IClause)null);
			//deal with expressions in WHERE, HAVING, ORDERBY, and GROUP BY
			if (m_where != null) m_where.removeSQLSource(source);
			if (m_having != null) m_having.removeSQLSource(source);
			if (m_orderBy != null) m_orderBy.removeSQLSource(source);
			if (m_groupBy != null) m_groupBy.removeSQLSource(source);
		} finally {
			// The input-port flag is a one-shot setting: it is always cleared here, even when the
			// call above returned early before the try block.
			m_bRemovingInputPort = false;
			endCompoundUndoable();
		}//end try
	}//end removeSQLSource
	
	public void setRemovingInputPort(boolean bRemoving) {
		m_bRemovingInputPort = bRemoving;
	}//end setRemovingInputPort
	
	public void addSQLSource(ISQLSource source) {
		if (source == null) {
			return;
		}//end if
		if (m_bIsInserting) {
			return;
		}//end if
		startCompoundUndoable();
		try {
			if (m_selectResults != null) {
				m_selectResults.addSQLSource(source);
			}//end if
			if (m_where != null) m_where.addSQLSource(source);
			if (m_having != null) m_having.addSQLSource(source);
			if (m_orderBy != null) m_orderBy.addSQLSource(source);
			if (m_groupBy != null) m_groupBy.addSQLSource(source);
		} finally {
			endCompoundUndoable();
		}//end try
	}//end addSQLSource
	
	/**
	 * Intentionally empty: the query is its own parent query.
	 */
	public void setParentQuery(IQuery query) {
		//a query is its own parent query; the supplied query is ignored
	}//end setParentQuery
	
	public IQuery getParentQuery() {
		return this;
	}//end getParentQuery
	
	public ClauseType getClauseType() {
		// The query itself is reported as the FROM clause. getClause(SELECT) likewise returns the
		// query when there are no select results.
		return ClauseType.FROM;
	}//end getClauseType

	public void setTransformModel(ISQLTransform model) {
		m_transformModel = model;
	}//end setTransformModel
	
	public ISQLTransform getTransformModel() {
		return m_transformModel;
	}//end getTransformModel
	
	public boolean isComplete() {
		// isSelectResultsComplete is not part of this check. A query with no FROM source is never
		// complete.
		return super.isComplete() && isWhereComplete() && isHavingComplete() && isOrderByComplete()
					&& isGroupByComplete() && isFromComplete();
	}//end isComplete
	
	/**
		* If there is a source of from and there are no open ports (no new joins or source tables)
		*/
	protected boolean isFromComplete() {
		if (m_sourceOfFrom == null) {
			return false;
		}//end if
		if (m_sourceOfFrom.hasOpenPorts()) {
			return false;
		}//end if
		return m_sourceOfFrom.isComplete();
	}//end isFromComplete

	protected boolean isSelectResultsComplete() {
		if (m_selectResults == null) {
			return true;
		} else {
			return m_selectResults.isComplete();
		}//end if
	}//end isSelectResultsComplete
	
	protected boolean isWhereComplete() {
		if (m_where == null) {
			return true;
		} else {
			return m_where.isComplete();
		}//end if
	}//end isWhereComplete

	protected boolean isHavingComplete() {
		if (m_having == null) {
			return true;
		} else {
			return m_having.isComplete();
		}//end if
	}//end isHavingComplete

	protected boolean isOrderByComplete() {
		if (m_orderBy == null) {
			return true;
		} else {
			return m_orderBy.isComplete();
		}//end if
	}//end isOrderByComplete

	protected boolean isGroupByComplete() {
		if (m_groupBy == null) {
			return true;
		} else {
			return m_groupBy.isComplete();
		}//end if
	}//end isGroupByComplete

	public List getReasonsIncomplete() {
		List lReasons = super.getReasonsIncomplete();
		// An empty FROM reports the same open-ports reason as a FROM that has open ports.
		if (!isFromComplete()) {
			if (m_sourceOfFrom != null) {
				if (m_sourceOfFrom.hasOpenPorts()) {
					lReasons.add(RB.getStringResource("BaseQuery.ReasonIncomplete.FromOpenPorts.txt"));
				}//end if
				lReasons.addAll(m_sourceOfFrom.getReasonsIncomplete());
			} else {
				lReasons.add(RB.getStringResource("BaseQuery.ReasonIncomplete.FromOpenPorts.txt"));
			}//end if
		}//end if
		if (!isWhereComplete()) {
			lReasons.add(RB.getStringResource("BaseQuery.ReasonIncomplete.WhereIncomplete.txt"));
			lReasons.addAll(m_where.getReasonsIncomplete());
		}//end if
		if (!isGroupByComplete()) {
			lReasons.addAll(m_groupBy.getReasonsIncomplete());
		}//end if
		if (!isHavingComplete()) {
			lReasons.add(RB.getStringResource("BaseQuery.ReasonIncomplete.HavingIncomplet.txt"));
			lReasons.addAll(m_having.getReasonsIncomplete());
		}//end if
		if (!isOrderByComplete()) {
			lReasons.addAll(m_orderBy.getReasonsIncomplete());
		}//end if
		return lReasons;
	}//end getReasonsIncomplete
	
	public boolean isChanged() {
		// Select results are not checked here, so a change only in select results does not make
		// saveToOMR run.
		return super.isChanged() || 
				m_sourceOfFrom != null && m_sourceOfFrom.isChanged()  ||
				m_where != null && m_where.isChanged()  ||
				m_having != null && m_having.isChanged()  ||
				m_orderBy != null && m_orderBy.isChanged()  ||
				m_groupBy != null && m_groupBy.isChanged() ;
	}//end isChanged
	
	public String getOMRType() {
		return "Select";
	}//end getOMRType
	
	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
		// Unchanged queries are not written. setChanged(false) at the end depends on every child
		// having been saved above.
		if (!isChanged()) {
			return;
		}//end if

		super.saveToOMR( omr );
		Select mdoSelect = (Select)omr.acquireOMRObject(this);
		mdoSelect.setTransformRole(QUERY_TRANSFORM_ROLE);

		//now keep relationships of classifier objects and transformation objects in sync
		List lTransSources = mdoSelect.getTransformationSources(false);
		// The transformation-source and classifier-source associations are cleared and then
		// rebuilt in full from the in-memory model each time, so removed objects do not remain in
		// the metadata.
		lTransSources.clear();

		//first set all of the Join objects to RoleJoin
		{
			// Every join is reset to the Join role first, and then only the FROM join is promoted
			// to StartJoin below. This way just one join is saved as the start.
			for (int iJoin = 0; iJoin < m_lJoinObjects.size(); iJoin++) {
				((IJoin)m_lJoinObjects.get(iJoin)).setRole("Join");
			}//next iJoin
		}

		List lClsSources = mdoSelect.getClassifierSources(false);
		lClsSources.clear();
		for (int iSource = 0; iSource < m_lSourceTables.size(); iSource++) {
			ISourceTable source = (ISourceTable)m_lSourceTables.get(iSource);
			source.saveToOMR(omr);
			QueryTable mdoQT = (QueryTable)omr.acquireOMRObject(source);
			lClsSources.add(mdoQT);
			lTransSources.add(source.getClassifierMapObject(omr));
		}//next iSource
		//assign the inline subqueries as transformation sources
		for (int i = 0; i < m_lInlineSubqueries.size(); i++) {
			ISubquery subquery = (ISubquery)m_lInlineSubqueries.get(i);
			subquery.saveToOMR(omr);
			Select mdoSubquery = (Select)omr.acquireOMRObject(subquery);
			lTransSources.add(mdoSubquery);
		}//next i
		// The FROM role decides how the load finds the source again: StartJoin for a join, and
		// InLineView for a subquery.
		if (m_sourceOfFrom != null) {
			if (m_sourceOfFrom instanceof IJoin) {
				((IJoin)m_sourceOfFrom).setRole("StartJoin");
			} else if (m_sourceOfFrom instanceof ISubquery) {
				((ISubquery)m_sourceOfFrom).setRole("InLineView");
			}//end if
			m_sourceOfFrom.saveToOMR(omr);
		}//end if
		for (int i = 0; i < m_lJoinObjects.size(); i++) {
			IJoin join = (IJoin)m_lJoinObjects.get(i);
			join.saveToOMR(omr);
			ClassifierMap mdoCM = (ClassifierMap)omr.acquireOMRObject(join);
			lTransSources.add(mdoCM);
		}//end for
		if (m_where != null) {
			m_where.saveToOMR(omr);
			ClassifierMap mdoCM = (ClassifierMap)omr.acquireOMRObject(m_where);
			lTransSources.add(mdoCM);
		}//end if
		if (m_groupBy != null) {
			m_groupBy.saveToOMR(omr);
			GroupByClause mdoGB = (GroupByClause)omr.acquireOMRObject(m_groupBy);
			mdoSelect.setGroupByForSelect(mdoGB);
		}//end if
		if (m_having != null) {
			m_having.saveToOMR(omr);
			ClassifierMap mdoCM = (ClassifierMap)omr.acquireOMRObject(m_having);
			lTransSources.add(mdoCM);
		}//end if
		if (m_orderBy != null) {
			m_orderBy.saveToOMR(omr);
			OrderByClause mdoOB = (OrderByClause)omr.acquireOMRObject(m_orderBy);
			mdoSelect.setOrderByForSelect(mdoOB);
		}//end if
		saveQueryProperties(omr);
		saveSelectResults(omr, mdoSelect);

		setChanged(false);
	}//end saveToOMR
	
	/**
		* Save off any query properties for this CreateSelect to Mdo.  
		*/
	protected void saveQueryProperties(OMRAdapter omr) throws MdException, RemoteException {
		saveStringOptionToOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_USE_BULKLOAD, isUploadUsingBulkload() ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO);
		saveStringOptionToOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_BULKLOAD_OPTIONS, getBulkloadOptions());
		saveStringOptionToOMR(omr, PROPERTY_SET_NAME_SELECT, PROPERTY_NAME_DISTINCT, useDistinct() ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO);
		saveStringOptionToOMR(omr, PROPERTY_SET_NAME_SELECT, PROPERTY_NAME_IMPLICIT, useImplicit() ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO);
	}//end saveQueryProperties

	/**
		* Save off the case statements and subqueries of the select results and, if select results
		* are saved, the mappings to the target table.
		*/
	protected void saveSelectResults(OMRAdapter omr, Select mdoSelect) throws MdException, RemoteException {
		AssociationList lTransSources = mdoSelect.getTransformationSources(false);

		if (m_selectResults != null) {
			//always save off Transformation Sources
			ICaseStatement[] aCases = m_selectResults.getCaseStatements();
			for (int iCase = 0; iCase < aCases.length; iCase++) {
				ICaseStatement oCase = aCases[iCase];
				oCase.saveToOMR(omr);
				lTransSources.addElement(omr.acquireOMRObject(oCase));
			}//next iCase
			ISubquery[] aSubqueries = m_selectResults.getSubqueries();
			for (int iSub = 0; iSub < aSubqueries.length; iSub++) {
				ISubquery oSub = aSubqueries[iSub];
				lTransSources.add(omr.acquireOMRObject(oSub));
			}//next iSub
			//only save off Mappings if isSaveSelectResults is TRUE
			if (isSaveSelectResults()) {
				List lFMs = mdoSelect.getFeatureMaps(false);
				lFMs.clear();
				IMapping[] aMappings = m_selectResults.getMappings();
				for (int iMapping = 0; iMapping < aMappings.length; iMapping++) {
					IMapping mapping = aMappings[iMapping];
					IColumn aTargets[] = mapping.getTargets();
					// A mapping without targets is dropped from the select results during save.
					// Only mappings whose first target belongs to this query's target table are
					// written.
					if (aTargets.length==0) {
						m_selectResults.removeMapping(mapping);
					} else if (aTargets[0].getTable() == getTargetTable()) {
						mapping.saveToOMR(omr);
						Root mdoMapping = omr.acquireOMRObject(mapping);
						lFMs.add(mdoMapping);
					}//end if
				}//next iMapping
				saveCustomListToOMR(omr, "ColumnsExcludedFromMapping", m_selectResults.getColumnsExcludedFromMapping());
				saveCustomListToOMR(omr, "ColumnsExcludedFromPropagation", m_selectResults.getColumnsExcludedFromPropagation());
			}//end if
		}//end if
	}//end saveSelectResults
	
	public boolean isLoading() {
		return m_bIsLoading;
	}//end isLoading
	
	public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		super.loadFromOMR( omr );
		// Set after the superclass load and cleared near the end of the method. While it is set,
		// propagateAndMapColumns does nothing, so loading never changes column propagation or
		// mappings.
		m_bIsLoading = true;

		m_lSourceTables.clear();
		m_lInlineSubqueries.clear();
		m_lJoinObjects.clear();
		m_lSubquerySources.clear();
		
		Select mdoSelect = (Select)omr.acquireOMRObject(this);

		// First, get classifier tables
		List lClsSources = mdoSelect.getClassifierSources();
		for ( int iSources = 0; iSources < lClsSources.size(); iSources++ ) {
			QueryTable mdoQueryTable = (QueryTable) lClsSources.get(iSources);
			IOMRPersistable object = omr.acquireObject(mdoQueryTable);
			// A classifier source that is not a source table, or whose aliased table is gone, is
			// not loaded. It goes to the deleted objects instead.
			if (!(object instanceof ISourceTable)) {
				addToDeletedObjects((IPersistableObject)object);
			} else {
				ISourceTable source = (ISourceTable)object;
				if (source.getAliasedTable() == null) {
					//if the source has no table associated with it
					//don't load this source.
					addToDeletedObjects((IPersistableObject)object);
				} else {
					source.addNotifyListener(this);
					//don't add the source table if it is already on the list
					if (!m_lSourceTables.contains(source)) {
						m_lSourceTables.add(source);
					}//end if
				}//end if
			}//end if
		}//next iSource
		
		// Next load the subqueries among the transformation sources and keep the other objects for later
		List lTransSources = mdoSelect.getTransformationSources();
		List otherTranSources = new ArrayList();
		if (!lTransSources.isEmpty()) {
			for (int i = 0; i < lTransSources.size(); i++) {
				Root mdoObject = (Root) lTransSources.get(i);
				String type = mdoObject.getCMetadataType();
				if (type.equals("Select")) {
					String role = ((Select)mdoObject).getTransformRole();
					if ((role.equalsIgnoreCase("InLineView"))) {
						ISubquery subquery = (ISubquery) getModel().getObject(mdoObject.getFQID());
						if (subquery == null) {
							subquery = (ISubquery) getModel().getObjectFactory().createObjectFromOMRObject(mdoObject);
							subquery.setTransformModel(m_transformModel);
							subquery.setParentQuery(this);
							subquery.setParent(this);
							subquery.loadFromOMR(omr);
							subquery.addNotifyListener(this);
						}//end if
						if (!m_lInlineSubqueries.contains(subquery))
							m_lInlineSubqueries.add(subquery);
					} else if ((role.equalsIgnoreCase("SUBQUERY"))) {
						//make sure that this is the subquery we want to use -- 
						//this select may be a transformation source for two selects
						Select mdoSubquery = (Select)mdoObject;
						List lTargetTrans = mdoSubquery.getTargetTransformations();
						// A SUBQUERY-role Select is adopted only if it has no target
						// transformations, has a classifier target, and that target has no
						// variables. The same Select may be a transformation source for more than
						// one Select, and this check makes sure it is claimed only by the one it
						// belongs to.
						if (lTargetTrans.isEmpty()) {
							List lClsTargets = mdoSubquery.getClassifierTargets();
							if (!lClsTargets.isEmpty()) {
								QueryTable mdoTarget = (QueryTable)lClsTargets.get(0);
								List lVariables = mdoTarget.getVariables();
								//if there are any variables linked then this means
								//it's possible that this is transformation source for multiple
								//objects -- make sure to ignore it here.
								if (lVariables.isEmpty()) {
									ISubquery subquery = (ISubquery) getModel().getObject(mdoSubquery.getFQID());
									if (subquery == null) {
										subquery = (ISubquery) getModel().getObjectFactory().createObjectFromOMRObject(mdoSubquery);
										subquery.setTransformModel(m_transformModel);
										subquery.setParentQuery(this);
										subquery.loadFromOMR(omr);
										subquery.addNotifyListener(this);
									}//end if
									if (!m_lInlineSubqueries.contains(subquery))
										m_lInlineSubqueries.add(subquery);
								}//end if
							}//end if
						}//end if
					}//end if
				}//end if
				else {
					otherTranSources.add(mdoObject);
				} // end element type match - if class = Select
			}//next i
		}//end if
			
		// Clause-map objects are handled only after all subqueries are loaded. The joins, WHERE
		// and HAVING loaded here may refer to those subqueries, so this loop must stay after the
		// Select loop.
		for(int i=0; i<otherTranSources.size();i++){
			Root mdoObject = (Root) otherTranSources.get(i);
			String type = mdoObject.getCMetadataType();
			if (type.equals("ClassifierMap")) {
				String role = ((ClassifierMap)mdoObject).getTransformRole();
				if ((role.equalsIgnoreCase("StartJoin"))) {
					IJoin join = (IJoin)getModel().getObject(mdoObject.getFQID());
					if (join == null) {
						join = (IJoin)getModel().getObjectFactory().createObjectFromOMRObject(mdoObject);
						join.setParentQuery(this);
						join.setRole(role);
						join.loadFromOMR(omr);
						join.addNotifyListener(this);
					}//end if
					//don't add if it's already in there
					if (!m_lJoinObjects.contains(join)) {
						m_lJoinObjects.add(join);
					}//end if
					// The first StartJoin found becomes the FROM source. A later StartJoin
					// replaces it only when the current one still has an open leg and the new one
					// has both legs filled. This way a complete join wins over one that is half
					// built.
					if (m_sourceOfFrom == null) {
						m_sourceOfFrom = join;
					} else {
						//if the current source of FROM still has an open leg
						if (m_sourceOfFrom instanceof IJoin &&
							(((IJoin)m_sourceOfFrom).getLeftSide() == null ||
							((IJoin)m_sourceOfFrom).getRightSide() == null)) {
							//if the new join has both legs then make that the sourceOfFrom
							if (join.getLeftSide() != null && join.getRightSide() != null) {
								m_sourceOfFrom = join;
							}//end if
						}//end if
					}//end if
				}//end if
				else if (role.equals("Join")) {
					IJoin join = (IJoin)getModel().getObject(mdoObject.getFQID());
					if (join == null) {
						join = (IJoin)getModel().getObjectFactory().createObjectFromOMRObject(mdoObject);
						join.setParentQuery(this);
						join.loadFromOMR(omr);
						join.addNotifyListener(this);
					}//end if
					if (!m_lJoinObjects.contains(join)) {
						m_lJoinObjects.add(join);
					}//end if
				} else if ((role.equalsIgnoreCase("Where"))) {			
					m_where = (IWhere)getModel().getObject(mdoObject.getFQID());
					if (m_where == null) {
						m_where = (IWhere)getModel().getObjectFactory().createObjectFromOMRObject(mdoObject);
						m_where.setParentQuery(this);
						m_where.loadFromOMR(omr);
						m_where.addNotifyListener(this);
					}//end if
				} else if ((role.equalsIgnoreCase("Having"))) {			
					m_having = (IHaving)getModel().getObject(mdoObject.getFQID());
					if (m_having == null) {
						m_having = (IHaving)getModel().getObjectFactory().createObjectFromOMRObject(mdoObject);
						m_having.setParentQuery(this);
						m_having.loadFromOMR(omr);
						m_having.addNotifyListener(this);
					}//end if
				}// end classifier role match - if
			}// end element type match - if
		}//next i
		
		//get the FROM source -- if there is none then set it the to the first source table
		if (m_sourceOfFrom == null) {
			if (m_lSourceTables.size() > 0) {
				m_sourceOfFrom = (ISQLSource)m_lSourceTables.get(0);
			}//end if
		}//end if
		//if there is a subquery then that should be the source of FROM
		if (m_sourceOfFrom == null) {
			if (m_lInlineSubqueries.size() == 1) {
				m_sourceOfFrom = (ISQLSource)m_lInlineSubqueries.get(0);
			}//end if
		}//end if
		if (m_sourceOfFrom != null) {
			m_sourceOfFrom.setParent(this);
		}//end if
	
		GroupByClause mdoGroupBy = mdoSelect.getGroupByForSelect();
		if (mdoGroupBy != null) {
			m_groupBy = (IGroupBy)getModel().getObject(mdoGroupBy.getFQID());
			if (m_groupBy == null) {
				m_groupBy = getModel().getObjectFactory().createSQLGroupBy(mdoGroupBy.getFQID());
				m_groupBy.setParentQuery(this);
				m_groupBy.loadFromOMR(omr);
				m_groupBy.addNotifyListener(this);
			}//end if
		}//end if
		OrderByClause mdoOrderBy = mdoSelect.getOrderByForSelect();
		if (mdoOrderBy != null) {
			m_orderBy = (IOrderBy)getModel().getObject(mdoOrderBy.getFQID());
			if (m_orderBy == null) {
				m_orderBy = getModel().getObjectFactory().createSQLOrderBy(mdoOrderBy.getFQID());
				m_orderBy.setParentQuery(this);
				m_orderBy.loadFromOMR(omr);
				m_orderBy.addNotifyListener(this);
			}//end if
		}//end if
		loadQueryProperties(omr);
		loadSelectResults(omr, mdoSelect);	
		
		// The loading flag is reset only on normal completion. If an exception is thrown above,
		// the query stays marked as loading and propagation stays off.
		m_bIsLoading = false;
		
		setChanged(false);
	}//end loadFromOMR
	
	/**
		* Just like saveQueryProperties we just load off the query properties we use.
		*/
	protected void loadQueryProperties(OMRAdapter omr) throws MdException, RemoteException {
		// A stored value counts as true only if it equals YES, ignoring case. A missing property
		// defaults to NO, or to empty for the options.
		setUploadUsingBulkload(loadStringOptionFromOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_USE_BULKLOAD, DEFAULT_VALUE_NO).equalsIgnoreCase(DEFAULT_VALUE_YES));
		setBulkloadOptions(loadStringOptionFromOMR(omr, PROPERTY_SET_ROLE, PROPERTY_NAME_BULKLOAD_OPTIONS, ""));
		setUseDistinct(loadStringOptionFromOMR(omr, PROPERTY_SET_NAME_SELECT, PROPERTY_NAME_DISTINCT, DEFAULT_VALUE_NO).equalsIgnoreCase(DEFAULT_VALUE_YES));
		setUseImplicit(loadStringOptionFromOMR(omr, PROPERTY_SET_NAME_SELECT, PROPERTY_NAME_IMPLICIT, DEFAULT_VALUE_NO).equalsIgnoreCase(DEFAULT_VALUE_YES));
	}//end loadQueryProperties
	
	/**
		* Load the select results: the excluded column lists and the mappings from the feature maps in OMR.
		*/
	protected void loadSelectResults(OMRAdapter omr, Select mdoSelect) throws MdException, RemoteException {
		// The select results container is created lazily on load if it does not exist yet. Once
		// set, setSelectResults refuses to replace it.
		if (m_selectResults == null) {
			m_selectResults = new SelectResultsContainer(createIDForNewObject(), getModel(), this);
			m_selectResults.addNotifyListener(this);
		}//end if
		//only process feature maps here if we are saving off mappings
		if (isSaveSelectResults()) {
			//go and load from saved custom lists
			IPersistableObject[] aColumns = loadCustomListFromOMR(omr, "ColumnsExcludedFromMapping");
			for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
				m_selectResults.getListOfColumnsExcludedFromMapping().add(aColumns[iColumn]);
			}//next iColumn
			aColumns = loadCustomListFromOMR(omr, "ColumnsExcludedFromPropagation");
			for (int iColumn = 0; iColumn < aColumns.length; iColumn++) {
				m_selectResults.getListOfColumnsExcludedFromPropagation().add(aColumns[iColumn]);
			}//next iColumn
			
			List lFMs = mdoSelect.getFeatureMaps();
			for (int iFM = 0; iFM < lFMs.size(); iFM++) {
				FeatureMap mdoFM = (FeatureMap)lFMs.get(iFM);
				SQLMapping mapping = (SQLMapping)getModel().getObject(mdoFM.getFQID());
				if (mapping == null) {
					mapping = (SQLMapping)getModel().getObjectFactory().createSQLMapping(mdoFM.getFQID(), m_selectResults);
					mapping.loadFromOMR(omr);
				}//end if
				// Loaded mappings always allow expressions. Ordinary mappings also get automatic
				// typing.
				mapping.setExpressionAllowed(true);
				if (mapping.isOrdinary()) {
					mapping.setAutoType(true);
				}//end if
				m_selectResults.addMapping(mapping);
			}//next iFM
		}//end if
	}//end loadSelectResults
	
	/**
		* Delete the source tables, subqueries and joins of this query and then the query itself.
		*/
	public void delete() {
		//remove each of the source tables
		for (int iObject = 0; iObject < m_lSourceTables.size(); iObject++) {
			IPersistableObject object = (IPersistableObject)m_lSourceTables.get(iObject);
			object.delete();
		}//next iObject
		for (int iObject = 0; iObject < m_lSubquerySources.size(); iObject++) {
			IPersistableObject object = (IPersistableObject)m_lSubquerySources.get(iObject);
			object.delete();
		}//next iObject
		for (int iObject = 0; iObject < m_lInlineSubqueries.size(); iObject++) {
			IPersistableObject object = (IPersistableObject)m_lInlineSubqueries.get(iObject);
			object.delete();
		}//next iObject
		for (int iObject = 0; iObject < m_lJoinObjects.size(); iObject++) {
			IPersistableObject object = (IPersistableObject)m_lJoinObjects.get(iObject);
			object.delete();
		}//next iObject
		super.delete();
	}//end delete
	
	public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		// A query that was never saved has nothing to remove from the metadata server.
		if (isNew()) {
			return;
		}//end if
		if (m_sourceOfFrom != null) {
			m_sourceOfFrom.deleteFromOMR(omr);
		}//end if
		if (m_where != null) {
			m_where.deleteFromOMR(omr);
		}//end if
		if (m_having != null) {
			m_having.deleteFromOMR(omr);
		}//end if
		if (m_orderBy != null) {
			m_orderBy.deleteFromOMR(omr);
		}//end if
		if (m_groupBy != null) {
			m_groupBy.deleteFromOMR(omr);
		}//end if
		// The target table is removed from the metadata only when it is an alias table that this
		// query owns.
		if (m_targetTable instanceof IAliasTable) {
			m_targetTable.deleteFromOMR(omr);
		}//end if
		for (int i = 0; i < m_lSourceTables.size(); i++) {
			((SourceTable)m_lSourceTables.get(i)).deleteFromOMR(omr);
		}//end for
		for (int i = 0; i < m_lSubquerySources.size(); i++) {
			((SourceTable)m_lSubquerySources.get(i)).deleteFromOMR(omr);
		}//end for
		for (int i = 0; i < m_lInlineSubqueries.size(); i++) {
			((Subquery)m_lInlineSubqueries.get(i)).deleteFromOMR(omr);
		}//end for
		for (int i = 0; i < m_lJoinObjects.size(); i++) {
			((Join)m_lJoinObjects.get(i)).deleteFromOMR(omr);
		}//end for
		super.deleteFromOMR(omr);
	}//end deleteFromOMR

	public void updateIDs(Map mapIDs) {
		super.updateIDs(mapIDs);

		// All owned children get the new IDs, including the select subqueries, case statements and
		// mappings.
		for (int index = 0; index < m_lJoinObjects.size(); index++) {
			((IJoin)m_lJoinObjects.get(index)).updateIDs(mapIDs);
		}//next index
		
		for (int index = 0; index < m_lSourceTables.size(); index++) {
			((ISourceTable)m_lSourceTables.get(index)).updateIDs(mapIDs);
		}//next index
		
		if (m_where != null) m_where.updateIDs(mapIDs);
		if (m_having != null) m_having.updateIDs(mapIDs);
		if (m_orderBy != null) m_orderBy.updateIDs(mapIDs);
		if (m_groupBy != null) m_groupBy.updateIDs(mapIDs);
		
		for (int index = 0; index < m_lInlineSubqueries.size(); index++) {
			((ISubquery)m_lInlineSubqueries.get(index)).updateIDs(mapIDs);
		}//next index
	
		if (m_selectResults != null) {
			List lSubqueries = m_selectResults.getSubqueryList();
			for (int index = 0; index < lSubqueries.size(); index++) {
				((ISubquery)lSubqueries.get(index)).updateIDs(mapIDs);
			}//next index
			List lCaseStats = m_selectResults.getCaseStatementList();
			for (int index = 0; index < lCaseStats.size(); index++) {
				((ICaseStatement)lCaseStats.get(index)).updateIDs(mapIDs);
			}//next index
			IMapping[] maps = m_selectResults.getMappings();
			for (int i = 0; i < maps.length; i++) {
				maps[i].updateIDs(mapIDs);
			}//next i
		}//end if

	}//end updateIDs

	//adds the ClassifierSources, ClassifierTargets and TransformationSources associations for the Select type
	public Map getOMRLoadTemplateMap() {
		Map map = super.getOMRLoadTemplateMap();
		List lAssociations = (List)map.get(getOMRType());

		// The three associations are appended to any list the superclass already provides for this
		// type, or put in a new list if there is none.
		if(lAssociations == null){
			lAssociations = new ArrayList();
			lAssociations.add ("ClassifierSources");
			lAssociations.add ("ClassifierTargets");
			lAssociations.add ("TransformationSources");
			
			map.put(getOMRType(), lAssociations);
		}//end if
		else{
			lAssociations.add ("ClassifierSources");
			lAssociations.add ("ClassifierTargets");
			lAssociations.add ("TransformationSources");
		}//end else
		

		return map;
	}//end getOMRLoadTemplateMap

	public Map getOMRCopyTemplateMap() {
		return null;
	}//end getOMRCopyTemplateMap
	
	public Map getOMRCheckOutTemplateMap() {
		return null;
	}//end getOMRCheckOutTemplateMap
	
	public Map getOMRExportTemplateMap() {
		return null;
	}//end getOMRExportTemplateMap
	
	/**
		* Add clause.
		*/
	private class AddClauseUndoable extends AbstractUndoableEdit {
		private IClause m_clause;
		public AddClauseUndoable(IClause clause) {
			m_clause = clause;
		}//end constructor
		
		public void undo() {
			super.undo();
			removeClause(m_clause);
		}//end undo
		
		public void redo() {
			super.redo();
			addClause(m_clause);
		}//end redo
		
		/**
		 * Drops the reference so the clause can be released once the edit is discarded.
		 */
		public void die() {
			super.die();
			m_clause = null;
		}//end die
	}//end AddClauseUndoable
	
	/**
		* Remove clause.
		*/
	private class RemoveClauseUndoable extends AbstractUndoableEdit {
		private IClause m_clause;
		public RemoveClauseUndoable(IClause clause) {
			m_clause = clause;
		}//end constructor
		
		public void undo() {
			super.undo();
			addClause(m_clause);
		}//end undo
		
		public void redo() {
			super.redo();
			removeClause(m_clause);
		}//end redo
		
		public void die() {
			super.die();
			m_clause = null;
		}//end die
	}//end RemoveClauseUndoable

	/**
		* Add Source Table
		*/
	private class AddSourceTableUndoable extends AbstractUndoableEdit {
		private ISourceTable m_source;
		public AddSourceTableUndoable(ISourceTable source) {
			m_source = source;
		}//end constructor
		
		public void undo() {
			super.undo();
			// Undoing the add only marks the source as deleted; it stays in the source list.
			addToDeletedObjects(m_source);
		}//end undo
		
		public void redo() {
			super.redo();
			removeFromDeletedObjects(m_source);
		}//end redo
		
		public void die() {
			super.die();
			m_source = null;
		}//end die
	}//end AddSourceTableUndoable
	
	/**
		* Remove Source Table
		*/
	private class RemoveSourceTableUndoable extends AbstractUndoableEdit {
		private ISourceTable m_source;
		public RemoveSourceTableUndoable(ISourceTable source) {
			m_source = source;
		}//end constructor
		
		public void undo() {
			super.undo();
			// Undoing the removal only takes the source off the deleted objects; it is not put
			// back in the source list.
			removeFromDeletedObjects(m_source);
		}//end undo
		
		public void redo() {
			super.redo();
			addToDeletedObjects(m_source);
		}//end redo
		
		public void die() {
			super.die();
			m_source = null;
		}//end die
	}//end RemoveSourceTableUndoable
	
	private class SetUploadUsingBulkloadUndoable extends AbstractUndoableEdit {
		private boolean m_oldUploadUsingBulkload;
		private boolean m_newUploadUsingBulkload;
		public SetUploadUsingBulkloadUndoable(boolean oldUploadUsingBulkload, boolean newUploadUsingBulkload) {
			m_oldUploadUsingBulkload = oldUploadUsingBulkload;
			m_newUploadUsingBulkload = newUploadUsingBulkload;
		}//end constructor
		
		public void undo() {
			super.undo();
			setUploadUsingBulkload(m_oldUploadUsingBulkload);
		}//end undo
		
		public void redo() {
			super.redo();
			setUploadUsingBulkload(m_newUploadUsingBulkload);
		}//end redo
	}//end SetUploadUsingBulkloadUndoable
	
	private class SetBulkloadOptionsUndoable extends AbstractUndoableEdit {
		private String m_oldBulkloadOptions;
		private String m_newBulkloadOptions;
		public SetBulkloadOptionsUndoable(String oldBulkloadOptions, String newBulkloadOptions) {
			m_oldBulkloadOptions = oldBulkloadOptions;
			m_newBulkloadOptions = newBulkloadOptions;
		}//end constructor
		
		public void undo() {
			super.undo();
			setBulkloadOptions(m_oldBulkloadOptions);
		}//end undo
		
		public void redo() {
			super.redo();
			setBulkloadOptions(m_newBulkloadOptions);
		}//end redo
	}//end SetBulkloadOptionsUndoable
	
	private class SetSourceOfFromUndoable extends AbstractUndoableEdit {
		private ISQLSource m_oldSourceOfFrom;
		private ISQLSource m_newSourceOfFrom;
		public SetSourceOfFromUndoable(ISQLSource oldSourceOfFrom, ISQLSource newSourceOfFrom) {
			m_oldSourceOfFrom = oldSourceOfFrom;
			m_newSourceOfFrom = newSourceOfFrom;
		}//end constructor
		
		public void undo() {
			super.undo();
			// Replays only set the field and fire the change event. The compound undo restores the
			// surrounding steps.
			setSourceOfFromImpl(m_oldSourceOfFrom);
		}//end undo
		
		public void redo() {
			super.redo();
			setSourceOfFromImpl(m_newSourceOfFrom);
		}//end redo
		
		public void die() {
			super.die();
			m_newSourceOfFrom = null;
			m_oldSourceOfFrom = null;
		}//end die
	}//end SetSourceOfFromUndoable
	
	private class SetUseDistinctUndoable extends AbstractUndoableEdit {
		private boolean m_oldUseDistinct;
		private boolean m_newUseDistinct;
		public SetUseDistinctUndoable(boolean oldUseDistinct, boolean newUseDistinct) {
			m_oldUseDistinct = oldUseDistinct;
			m_newUseDistinct = newUseDistinct;
		}//end constructor
		
		public void undo() {
			super.undo();
			setUseDistinct(m_oldUseDistinct);
		}//end undo
		
		public void redo() {
			super.redo();
			setUseDistinct(m_newUseDistinct);
		}//end redo
	}//end SetUseDistinctUndoable
	
	private class SetUseImplicitUndoable extends AbstractUndoableEdit {
		private boolean m_oldUseImplicit;
		private boolean m_newUseImplicit;
		public SetUseImplicitUndoable(boolean oldUseImplicit, boolean newUseImplicit) {
			m_oldUseImplicit = oldUseImplicit;
			m_newUseImplicit = newUseImplicit;
		}//end constructor
		
		public void undo() {
			super.undo();
			setUseImplicit(m_oldUseImplicit);
		}//end undo
		
		public void redo() {
			super.redo();
			setUseImplicit(m_newUseImplicit);
		}//end redo
	}//end SetUseImplicitUndoable
	
	private class SetTargetTableUndoable extends AbstractUndoableEdit {
		private ITable m_oldTargetTable;
		private ITable m_newTargetTable;
		public SetTargetTableUndoable(ITable oldTargetTable, ITable newTargetTable) {
			m_oldTargetTable = oldTargetTable;
			m_newTargetTable = newTargetTable;
		}//end constructor
		
		public void undo() {
			super.undo();
			setTargetTable(m_oldTargetTable);
		}//end undo
		
		public void redo() {
			super.redo();
			setTargetTable(m_newTargetTable);
		}//end redo
		
		public void die() {
			super.die();
			m_newTargetTable = null;
			m_oldTargetTable = null;
		}//end die
	}//end SetTargetTableUndoable
	
}//end BaseQuery
