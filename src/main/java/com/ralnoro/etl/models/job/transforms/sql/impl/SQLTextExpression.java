/*
 * Holds a fragment of SQL text whose tokens (markers) stand for columns or tables, and turns them
 * into server-specific text. Saving writes one OMR Variable per token, reusing variable IDs from
 * the last save and deleting any left over. For alias columns it adds a custom list naming the
 * alias table. Loading rebuilds the token map from those variables, rebinding each column to an
 * alias column of the enclosing query's sources and registering this expression as a listener on
 * each resolved object. getSubstitutionText chooses qualified or bare names depending on SQL
 * syntax mode and the query's target table.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IExternalTable;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.BaseTextExpression;
import com.ralnoro.etl.models.job.transforms.sql.IAliasColumn;
import com.ralnoro.etl.models.job.transforms.sql.IAliasTable;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.job.transforms.sql.ISubqueryTargetTable;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.QueryTable;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Variable;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A SQL text expression is a fragment of SQL code that can be added to from the Expression Builder.
 * This expression can contain tokenized objects identified as target variables(@var1)
 */
public class SQLTextExpression extends BaseTextExpression 
{
	/**
	 * Base name only; each list gets a numeric suffix.
	 */
	private static final String EXPRESSION_CUSTOMLIST_NAME= "SQLExpressionColumnTable"; //$NON-NLS-1$
	
	/**
	 * The enclosing query, used to qualify column names and to find alias columns on load; several
	 * paths check it for null.
	 */
	private IQuery m_query;

	/**
	 * Constructor 
	 * @param sID 
	 * @param model
	 * @param query the enclosing query
	 */	
	public SQLTextExpression(String sID, IModel model, IQuery query)
	{
		super(sID,model);
		m_query = query;
	}
	
	protected void saveSubstituteVariablesToOMR(OMRAdapter omr, AbstractTransformation mdoAnchor)
		throws MdException, RemoteException
	{
		// IDs from the previous save are taken in order for the new variables, so existing
		// Variables are rewritten in place rather than recreated.
		List lOldSubstituteVariablesIDs = m_lSubstituteVariablesIDs;
		m_lSubstituteVariablesIDs = new ArrayList(1);
		
		List lSubVars = mdoAnchor.getSubstitutionVariables(false);
		lSubVars.clear();
		
		Map tokenObjects = getTokenObjects();
		
		Iterator iterKeys = tokenObjects.keySet().iterator();
		// Counts only tokens that wrote a table list: if @var1 and @var3 are source-table alias
		// columns and @var2 is not, their lists are suffixed 0 and 1.
		int index  = 0;
		while (iterKeys.hasNext())
		{
			String marker = (String)iterKeys.next();
			IOMRPersistable object = (IOMRPersistable)tokenObjects.get(marker);
			Root mdoObject = null;
			
			if (object != null)
				mdoObject = omr.acquireOMRObject(object);
				
			// With two old IDs and three tokens, the third token gets a fresh ID; with four old
			// IDs and three tokens, the fourth is deleted after the loop.
			String sVariableID = lOldSubstituteVariablesIDs.isEmpty() ? createIDForNewObject() : (String)lOldSubstituteVariablesIDs.remove(0);
			m_lSubstituteVariablesIDs.add(sVariableID);

			Variable mdoVar = (Variable)omr.acquireOMRObject(sVariableID, "Variable"); //$NON-NLS-1$
			mdoVar.getCustomAssociations(false).clear();	// reuse existing objects...
			
			
			// An unresolved token is still saved, named for example "@var1 - Missing".
			String sName = "Missing"; //$NON-NLS-1$
			if(object != null )
				sName = ((IObject)object).getName();
			mdoVar.setName(marker + " - " + sName); //$NON-NLS-1$
			mdoVar.setMarker(marker);
			
			// The value type is fixed at the first save that finds it unset: "long name" under SQL
			// syntax, otherwise "short name"; loading overwrites it with the stored value.
			if (m_sVariableValueType == null || m_sVariableValueType.length() == 0){
				m_sVariableValueType = isUseSQLSyntax() ?"long name" : "short name";			
			}
			
			mdoVar.setValueType(m_sVariableValueType);
			
			// Clearing the association keeps a reused variable from pointing at its old object.
			if (mdoObject != null) mdoVar.setAssociatedObject(mdoObject);
			else mdoVar.getAssociatedObjects().clear();
				
			lSubVars.add(mdoVar);
			
			// An unresolved token keeps its variable, but no table list is written for it.
			if ( object == null ){
				mdoVar.getCustomAssociations(false).clear();
				
				deleteCustomListsFromOMR(omr);
				continue;			
			}
			
			// Only alias columns of ISourceTable tables get a one-table list; loading uses it to
			// bind the column back to that same alias.
			if (object instanceof IAliasColumn) {
				ITable[] aTables = new ITable[1];
				ITable table = ((IAliasColumn) object).getTable();
				if (table instanceof ISourceTable)
				{
					aTables[0] = table;							
					saveCustomListToOMR( omr, mdoVar, EXPRESSION_CUSTOMLIST_NAME +   (new Integer(index)).toString() , aTables );
					index++;				
				}				
			}
			
		}		
		
		// clean up any left-over, no longer needed, associated objects
		while( !lOldSubstituteVariablesIDs.isEmpty())
		{
			omr.deleteOMRObject((String)lOldSubstituteVariablesIDs.remove(0), "Variable"); //$NON-NLS-1$
		}
	}
	
	protected void loadSubstituteVariablesFromOMR( OMRAdapter omr, AbstractTransformation mdoAnchor )
		throws MdException, RemoteException
	{		
		// Both are cleared so loading fully replaces earlier state; the IDs are recorded so the
		// next save reuses these variables.
		m_lSubstituteVariablesIDs.clear();
		m_hmTokenizedVarObjects.clear();
		
		List lObjects = new ArrayList();
		List lVariables = mdoAnchor.getSubstitutionVariables();

		for( int i = 0; i < lVariables.size();i++)
		{
			Variable mdoVariable = (Variable)lVariables.get(i);
			m_lSubstituteVariablesIDs.add( mdoVariable.getFQID());
			// Every variable sets the value type, so the last one read wins.
			m_sVariableValueType = mdoVariable.getValueType();
			String marker = mdoVariable.getMarker();
			IOMRPersistable modelObject;	
			
			Root assocObject = mdoVariable.getAssociatedObject(); 
			if (assocObject == null)
			{
				// A variable with no associated object keeps its marker known but mapped to null.
				m_hmTokenizedVarObjects.put(marker, null);
			}
			else
			{
				modelObject = null;
				if (assocObject instanceof Column )
				{	
					
					Column mdoColumn = (Column )assocObject;
					DataTable mdoTable = mdoColumn.getTable();
					
					// A column of a query table that is not a subquery target is found again by
					// case-insensitive name; the changed flag is set whether or not a match is
					// found.
					if (mdoTable instanceof QueryTable ){	
						ITable table = (ITable)omr.acquireObject(mdoTable);	
						if (!(table instanceof ISubqueryTargetTable)){							
							IColumn[] aColumns =table.getColumns(); 
							
							String sName =  mdoColumn.getSASColumnName(); 
							for (int index = 0; index < aColumns.length ; index++){

								if (sName.equalsIgnoreCase(aColumns[index].getColumnName(false))){
									modelObject = aColumns[index];									
									break;
								}
							}
							m_bChangedDuringLoad = true;
						}
					}					
				
				// Falls back to the adapter when the name search found nothing or did not apply.
				if (modelObject == null){
					modelObject = omr.acquireObject(assocObject); 				
				}
				
				// The list suffix is the variable's position i.
				IObject[] alTables = loadCustomListFromOMR(omr, mdoVariable, EXPRESSION_CUSTOMLIST_NAME + (new Integer(i)).toString());		
				
				// A column that is already an alias column needs no rebinding.
				if (modelObject instanceof IAliasColumn) {
				}					
				else
				{					
					if (alTables.length > 0){
						IObject table = alTables[0]; 
						// An alias table that still has columns is searched directly for the alias
						// column containing this column.
						if (table instanceof IAliasTable){
							IColumn[] columns = ((IAliasTable)table).getColumns();
							if (columns.length > 0){
								IAliasColumn aliasColumn =  ((IAliasTable)table).findAlaisedColumnContainingColumn((IColumn)modelObject);
								if (aliasColumn != null)
									modelObject = aliasColumn;
							}
							else
							{
								// An empty alias table marks the saved list out of date: the flag
								// is set and the column is rebound through its own table instead,
								// via the subquery's alias table or else the first of the query's
								// source tables for it.
								m_bChangedDuringLoad = true;
								table = ((IColumn)modelObject).getTable();
								if (table instanceof ISubqueryTargetTable )
								{
									IQuery subquery = ((ISubqueryTargetTable)table).getParentQuery();
									if (subquery != null){
										IAliasTable aliasTable = ((ISubquery)subquery).getAliasTable();
										IAliasColumn aliasColumn = aliasTable.findAlaisedColumnContainingColumn((IColumn)modelObject);
										if (aliasColumn != null)
											modelObject = aliasColumn;
									}
								}
								else
								{ 
									table = ((IColumn)modelObject).getTable();
									ISourceTable[] alSrcTbls = m_query.findQuerySourceTables((ITable)table);							
									if (alSrcTbls.length > 0){
										IAliasColumn aliasColumn =  alSrcTbls[0].findAlaisedColumnContainingColumn((IColumn) modelObject);
										if (aliasColumn != null)
											 modelObject = aliasColumn;
									}
								}							
							}
						}											
					}
					else if (m_query != null){
						ITable table = ((IColumn)modelObject).getTable();
						if (table instanceof ISubqueryTargetTable )
						{
							IQuery subquery =  ((ISubqueryTargetTable)table).getParentQuery();							
							if (subquery != null){
								IAliasTable aliasTable = ((ISubquery)subquery).getAliasTable();
								IAliasColumn aliasColumn =  aliasTable.findAlaisedColumnContainingColumn( (IColumn) modelObject );
								if (aliasColumn != null)
									 modelObject = aliasColumn;
							}
						}
						else
						{ 
							ISourceTable[] alSrcTbls = m_query.findQuerySourceTables(table);							
							if (alSrcTbls.length > 0){
								IAliasColumn aliasColumn =  alSrcTbls[0].findAlaisedColumnContainingColumn( (IColumn) modelObject);
								if (aliasColumn != null)
									 modelObject = aliasColumn;
							}
						}
						m_bChangedDuringLoad = true;						
					}	
				}
			}
			// Associated objects that are not columns are resolved here.
			if (modelObject == null){
				modelObject = omr.acquireObject(assocObject);
			}
			// Resolved objects enter the token map and m_lObjects and get this expression as a
			// listener; unresolved markers map to null and stay out of m_lObjects.
			if( null != modelObject )
			{
				m_hmTokenizedVarObjects.put(marker, modelObject);
				lObjects.add( modelObject );
				((IObject)modelObject).addNotifyListener( this );
			}
			else
				m_hmTokenizedVarObjects.put(marker, null);
			
			}
		}
		m_lObjects = (IObject[])lObjects.toArray( new IObject[lObjects.size()]);						
	}
	
	/**
	 * Get the server specific substitution Text based upon the object
	 * Object type not used at this level
	 * @param currentServer 
	 * @param object 
	 * @param useQuotes 
	 * @param usePassthru 
	 */
	protected String getSubstitutionText(IServer currentServer, Object object, boolean  useQuotes, boolean usePassthru)
	{	
		// Null input and objects that are neither columns nor tables yield this empty text.
		String text = "";			 //$NON-NLS-1$
		
		if (object != null ) {
			if (object instanceof IColumn) {
				IColumn col = (IColumn)object;
				// A column without a table yields empty text rather than a partial name.
				if( col.getTable() == null )
				{
					return ""; //$NON-NLS-1$
				}
				if ( isUseSQLSyntax())
				{
					// Under SQL syntax, alias columns are qualified relative to m_query, other
					// columns are qualified unless they belong to the query's target table or
					// isColumnNameOnly holds, and the rest get the bare column name.
					if( col instanceof IAliasColumn )
					{
						text = ((IAliasColumn)col).getFullColumnName(useQuotes, usePassthru, m_query);		//IF ALIASTABLE
					}
					else if( (m_query.getTargetTable() != col.getTable()) && !isColumnNameOnly(col) )
					{
						text = col.getFullColumnName(useQuotes,usePassthru);
					}
					else
					{
						text = col.getColumnName(useQuotes, usePassthru);
					}
				}
				else
				{
					text = col.getColumnName(useQuotes, usePassthru);
				}
			}
			else if (object instanceof ITable){				
				ITable table = (ITable)object;
				if (table instanceof IPhysicalTable)
				{
				   if ( isUseSQLSyntax()){
					   try
					   {
							// On a bad library definition the error is logged and the text stays
							// empty.
							text = table.getFullNameQuotedAsNeeded(currentServer,useQuotes,usePassthru);
					   }
					   catch (BadLibraryDefinitionException e)
					   {
						 ModelLogger.getDefaultLogger().error("BadlibraryDefinitionException", e); //$NON-NLS-1$
					   }
					   
				   }else{
					   text = ((IPhysicalTable)table).getTableName( useQuotes, usePassthru);
				   }
				} else if (table instanceof IExternalTable) {
					String extName = table.getName();
					// With quotes an external table named ORDERS becomes "ORDERS"n; without them
					// it stays ORDERS.
					if (!useQuotes)
						text = extName;
					else
						text = "\"" + extName + "\"n"; //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		
		return text;
	}
	
	/**
	 * True only when the query's transform model type equals the update class name held in
	 * upateTRANSFORMATION_CLASS, it has at least one data target, the first target (cast to
	 * IPhysicalTable) is this column's table, and that table's library has DBMS type ID
	 * IDBMSType.DB2_DBMS_TYPE.
	 */
	private boolean isColumnNameOnly(IColumn col) {
		boolean isOnly = false;
		String upateTRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.sql.update.SQLUpdate";
		if ( m_query != null
			&& m_query.getTransformModel() != null 
			&& upateTRANSFORMATION_CLASS.equals(m_query.getTransformModel().getType())
			&& m_query.getTransformModel().getDataTargets() != null 
			&& m_query.getTransformModel().getDataTargets().length>0){
			IPhysicalTable targetTable = (IPhysicalTable) m_query.getTransformModel().getDataTargets()[0];
			if (targetTable == col.getTable()
				&& targetTable.getLibrary() != null 
				&& targetTable.getLibrary().getDBMSType().getDBMSTypeID() == IDBMSType.DB2_DBMS_TYPE) {
				isOnly= true;
			}
		}
		return isOnly;
	}
}
