/*
 * Maps SQL source columns to one target column through an expression that can be plain SQL text, a
 * subquery or a case statement, and saves and loads that mapping through an OMR feature map. When
 * a case statement or subquery is set as the expression, the mapping listens to it and re-raises
 * its changes as a mapping expression change. Saving writes each source column and, in a custom
 * list, the table it was taken from. Loading uses that list to rebind each stored column to the
 * alias column of the query source it came from. The parent select-results container supplies the
 * enclosing query and the source-table lookup.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.ITextOperand;
import com.ralnoro.etl.models.job.impl.BaseMapping;
import com.ralnoro.etl.models.job.transforms.sql.IAliasColumn;
import com.ralnoro.etl.models.job.transforms.sql.IAliasTable;
import com.ralnoro.etl.models.job.transforms.sql.ICaseStatement;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISelectResultsContainer;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.job.transforms.sql.ISubqueryTargetTable;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.QueryTable;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Select;
import com.ralnoro.metadata.remote.Text;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the SQL mapping transform element model object.
 */
public class SQLMapping extends BaseMapping
{
	/**
	 * Supplies the enclosing query for every expression this mapping creates, and is cast to
	 * SelectResultsContainer during loading to look up source tables.
	 */
	private ISelectResultsContainer m_parent;
	/**
	 * Name of the custom list that holds the source tables; saveSourcesToOMR and
	 * loadSourcesFromOMR must use the same name to find each other's data.
	 */
	private static final String SOURCES_CUSTOMLIST_NAME = "SQLMappingSourceTables"; //$NON-NLS-1$

	/**
	 * Constructor
	 * @param sID 
	 * @param model
	 * @param parent the select results container
	 */
	public SQLMapping(String sID, IModel model, ISelectResultsContainer parent)
	{
		super(sID,model);
		m_parent = parent;
	}
	/**
	 * Handle model notification events.
	 * 
	 * @param ev the notification event.
	 */
	public void notify(NotifyEvent ev)
	{
		Object source = ev.getSource();
	
		// Only changes from case statements and subqueries are re-raised, and these reach the
		// mapping only because setExpression registered it as their listener; every event still
		// goes on to super.
		if (ev.getType() == NotifyEvent.OBJECT_CHANGED)
		{
			if (source instanceof ICaseStatement) 
				fireModelChangedEvent("Mapping:ExpressionChanged", this);
			if (source instanceof ISubquery) 
				fireModelChangedEvent("Mapping:ExpressionChanged", this);
	
		}
		super.notify(ev);
	}
	
	/**
	 * Create a new expression for this mapping.
	 */
	public IExpression createNewExpression()
	{
		// Both objects take this mapping's ID and the parent's query; the operand wraps the text
		// expression and is returned without being set on the mapping.
		ITextOperand expr = getModel().getObjectFactory().createNewSQLTextOperand(getID(),  m_parent.getParentQuery());
		ITextExpression text = getModel().getObjectFactory().createNewSQLTextExpression(getID(),  m_parent.getParentQuery());
		expr.setTextExpression(text);
		return expr;
	}
	/**
	 * Set the expression which drives this mapping operation.
	 * 
	 * @param expression  the ITextExpression
	 */
	public void setExpression(IExpression expression)
	{
		
		// The old expression is read before super replaces it so its listener can be removed;
		// otherwise a replaced case statement would keep firing changes into this mapping.
		IExpression oldExpr = getExpression();
		
		super.setExpression(expression);
		if (oldExpr != null)
			oldExpr.removeNotifyListener(this);
		
		IExpression newExpr = getExpression();
		if (newExpr != null){
			// Only the two types that notify reacts to are listened to.
			if ((newExpr instanceof ICaseStatement) || (newExpr instanceof ISubquery) ){	
				getExpression().addNotifyListener(this);					
			}	
		}
	}
	/**
	 * Rebuilds the feature map's source list from scratch, so columns saved earlier but no longer
	 * sources are dropped.
	 */
	protected void saveSourcesToOMR(OMRAdapter omr, FeatureMap mdoFM)
		throws MdException, RemoteException
	{
		IColumn[] alCols = getSources();
		List lSources = mdoFM.getFeatureSources(false);
		lSources.clear();
		// Get the tables
		List lTables = new ArrayList();
		// Every source adds its table to lTables, so the custom list lines up index for index
		// with the sources; the loader relies on that equal count.
		for (int iSource = 0;iSource < alCols.length;iSource++)
		{
			IColumn column = alCols[iSource];
			if (column instanceof IAliasColumn)
			{
				// The cast assumes an alias column always belongs to an IAliasTable.
				IAliasTable table = (IAliasTable)column.getTable();
				lTables.add(table);
			}	
			else
				lTables.add(column.getTable());
			// Sources are written in the same order as lTables, so position N in each list
			// describes the same column.
			lSources.add(omr.acquireOMRObject(column));
		}
		
		// With no sources the custom list is not written at all, and any list saved earlier
		// is left unchanged.
		if (!lTables.isEmpty())
			saveCustomListToOMR(omr, SOURCES_CUSTOMLIST_NAME, (ITable[])lTables.toArray(new ITable[lTables.size()]));	
	}
	
	/**
	 * Resolves each stored source column to the model column the mapping should point at, choosing
	 * by where the column's table came from and whether the saved table list still lines up with
	 * the sources.
	 */
	protected void loadSourcesFromOMR(OMRAdapter omr, FeatureMap mdoFM)
		throws RemoteException, MdException
	{
		// alTables holds the alias or physical tables saved by saveSourcesToOMR, in source order.
		IObject[] alTables = loadCustomListFromOMR( omr, SOURCES_CUSTOMLIST_NAME );		
		List lSources = mdoFM.getFeatureSources();
		for (int iSource = 0;iSource < lSources.size();iSource++)
		{
			Column mdoColumn = (Column)lSources.get(iSource);			
			DataTable mdoTable = mdoColumn.getTable();
			IColumn column = (IColumn)omr.acquireObject(mdoColumn);																		
			// Columns of query tables are resolved without the saved table list.
			if (mdoTable instanceof QueryTable){				
				ITable table = (ITable)omr.acquireObject(mdoTable);				
				// When the query table is not a subquery target, the column is found again by
				// case-insensitive name, so a saved "custId" matches a model column "CUSTID"; the
				// first match wins, and with no match the acquired column stays.
				if (!(table instanceof ISubqueryTargetTable)){
					//Reload; table is query table
					m_bChangedDuringLoad = true;
					IColumn[] aColumns =table.getColumns();

					String sName =  mdoColumn.getSASColumnName(); 

					for (int index = 0; index < aColumns.length ; index++){
						if (sName.equalsIgnoreCase(aColumns[index].getColumnName(false))){
							column = aColumns[index];
							break;
						}
					}
				} 
				else{				
					// For a subquery target table, the column is replaced by the matching alias
					// column of the subquery's alias table when one exists.
					IQuery subquery = ((ISubqueryTargetTable)table).getParentQuery();
					if (subquery != null){
						table = ((ISubquery)subquery).getAliasTable();	
						IAliasColumn aliasColumn = ((IAliasTable)table).findAlaisedColumnContainingColumn(column);
						if (aliasColumn != null)
							column = aliasColumn;
					}
				}
				if (column != null)	addSource(column);		
			}
			else 
				if(alTables.length == lSources.size()){
					IObject table = alTables[iSource];
					if (table instanceof IAliasTable)
					{
						IAliasColumn aliasColumn =  ((IAliasTable)table).findAlaisedColumnContainingColumn(column);
						if (aliasColumn != null)
							 column = aliasColumn;
					}
					else
					{
						
						// A non-alias table is treated as physical and looked up among the
						// parent's source tables; the table found is cast to IAliasTable.
						ITable qTable =((SelectResultsContainer) m_parent).findSourceTable((IPhysicalTable)table);
						if (qTable != null){
							IAliasColumn aliasColumn =  ((IAliasTable)qTable).findAlaisedColumnContainingColumn(column);
							if (aliasColumn != null)
								 column = aliasColumn;
						}
					}
					if (column != null)	addSource(column);
				} else {
					if (column != null)
					{
						// When the counts differ, every saved table whose alias columns contain
						// the column adds one source, so a column found in two alias tables is
						// added twice; tables without it are skipped, and a null entry adds the
						// plain column.
						if(alTables.length > 0 ){
							for(int iTable = 0; iTable < alTables.length; iTable++ )
							{
								IColumn baseColumn = column;
								ITable qTable = (ITable) alTables[iTable];
								if (qTable != null){									
									IAliasColumn aliasColumn =  ((IAliasTable)qTable).findAlaisedColumnContainingColumn(column);
								if (aliasColumn != null) baseColumn = aliasColumn;
								else continue;
								}
								if (baseColumn != null) addSource(baseColumn);
							}
						}else{
							// With no saved list, the column's own table is looked up among the
							// parent's source tables instead.
							ITable table = column.getTable();	
							ITable qTable = ((SelectResultsContainer) m_parent).findSourceTable((IPhysicalTable)table);						
							if (qTable != null){
								IAliasColumn aliasColumn =  ((IAliasTable)qTable).findAlaisedColumnContainingColumn(column);
								if (aliasColumn != null)
									 column = aliasColumn;
							}
							if (column != null)	addSource(column);
							}
					}
				}
		}		
	}
	
	protected void loadExpressionFromOMR( OMRAdapter omr, FeatureMap mdoFM )
		throws RemoteException, MdException
	{
		// Stored source code means a plain text expression that super loads; otherwise the first
		// transformation target is decoded, and with no targets the expression is left unchanged.
		Text mdoExpression = mdoFM.getSourceCode();
		if ((mdoExpression) != null)
			super.loadExpressionFromOMR(omr, mdoFM);
		else
		{
									
			List lTransTargets = mdoFM.getTransformationTargets();
			if( ( lTransTargets != null ) && ( !lTransTargets.isEmpty() ))
			{
				Root mdoTarget = (Root)lTransTargets.get(0);					
				IExpression exp = loadSpecialExpression(omr, mdoTarget);
				setExpression(exp);			
			}
		}					
	}

	/**
	 * Builds the expression for a target by its metadata type; a Select whose role is not SUBQUERY
	 * yields null.
	 */
	private IExpression loadSpecialExpression(OMRAdapter omr, Root mdo) throws MdException, RemoteException 
	{
		IExpression expression = null;
		// An existing subquery found by ID is reused rather than created again.
		if(mdo.getCMetadataType().equalsIgnoreCase("Select") ){
			String sRole = ((Select)mdo).getTransformRole();
			if("SUBQUERY".equals(sRole) ) {
				ISubquery subquery = (ISubquery)getModel().getObject(mdo.getFQID());
				if (subquery == null){
					subquery = (ISubquery)getModel().getObjectFactory().createObjectFromOMRObject(mdo);
					// Create and initialize a new sub-query from scratch
					IQuery parentQuery = m_parent.getParentQuery();
					// Parent query and transform model are set before loadFromOMR, so the new
					// subquery is already tied to the enclosing query when its own load runs.
					subquery.setParentQuery(m_parent.getParentQuery());
					subquery.setTransformModel(parentQuery.getTransformModel());	
					subquery.loadFromOMR(omr);
				}
				expression = (IExpression)subquery;
			}									
		}
		else if (mdo.getCMetadataType().equalsIgnoreCase("FeatureMap") ){
			// A FeatureMap target becomes a text operand, reused if one with that ID exists.
			expression = (IExpression)createNewTextOperand(omr,mdo);
		}
		else if(mdo.getCMetadataType().equalsIgnoreCase("ClassifierMap")
				&& ((ClassifierMap)mdo).getTransformRole().equalsIgnoreCase("CaseStatement"))
		{
			// A case statement with this ID is reused; only a new one is loaded from OMR.
			expression = (IExpression)getModel().getObject(mdo.getFQID());
			if(expression == null ){
				expression = (IExpression)getModel().getObjectFactory().createSQLCaseStatement(mdo.getFQID(), m_parent.getParentQuery());
				expression.loadFromOMR(omr);
			}
		}			
		else{
			// Any other metadata type is resolved through the adapter.
			expression = (IExpression)omr.acquireObject(mdo);
		}
		return expression;
	}
	
	/**
	 * An operand already in the model keeps its state; only a new one is loaded from OMR.
	 */
	protected ITextOperand createNewTextOperand(OMRAdapter omr, Root mdo) throws MdException, RemoteException 
	{		
		ITextOperand operand = (ITextOperand)getModel().getObject(mdo.getFQID()); 
		if (operand == null) {
			IQuery parent = m_parent.getParentQuery();
			operand = getModel().getObjectFactory().createSQLTextOperand(mdo.getFQID(), parent);
			operand.loadFromOMR(omr);
		}
		return operand;
	}
}
