/*
 * Models one SQL join step of a job: it owns an IQuery whose FROM clause, joins and subqueries
 * describe the join, keeps the PROC SQL, SPDS and pass-through settings, and writes the PROC SQL
 * code that loads the target. The query is created in the constructor for new models, or found or
 * rebuilt in loadFromOMR, and most methods dereference m_query and m_mappingContainer, so one of
 * those two paths must run first. The port list mirrors the query's port descriptions and is
 * rebuilt by updatePortDescriptions whenever the query notifies a port change. Adding or removing
 * source tables recomputes the SPDS, pass-through and target pass-through flags, and the DBMS
 * type, through updateSourceTableTypesAttributes and updateDBMSType. Column mapping calls are
 * handed on unchanged to the select-results container. getGeneratedCode narrows the pass-through
 * flags to what is currently allowed, emits the code, and restores the flags in a finally block.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.dbmstypes.DBMSTypeFactory;
import com.ralnoro.etl.models.data.dbmstypes.HADOOPType;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.data.dbmstypes.SASHDATType;
import com.ralnoro.etl.models.data.dbmstypes.SASIOIMPType;
import com.ralnoro.etl.models.data.dbmstypes.SASIOLAType;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.data.impl.TableUtil;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.IMappingRule;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.BaseTransformTableOptions;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IAliasTable;
import com.ralnoro.etl.models.job.transforms.sql.IClause;
import com.ralnoro.etl.models.job.transforms.sql.IJoin;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLPort;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;
import com.ralnoro.etl.models.job.transforms.sql.ISelectResultsContainer;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.ICondition;
import com.ralnoro.etl.models.other.IConditionAction;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Select;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.workspace.Workspace;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Transform model for the SQL Join transformation. It holds the query that describes the join
 * and generates the PROC SQL code for it.
 */
public class SQLJoinTransformModel
	extends AbstractSQLTransform
	implements ISQLTransform
{

	/**
	 * The transform class.
	 */
	private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.sql.SQL";
	/**
	 * The transform role for the SQL generation.
	 */
	private static final String TRANSFORMATION_ROLE = "com.ralnoro.wadmin.transforms.sql.SQL";

    /**
     * The transform type
     */
    private static final String ARM_DISPLAY_NAME = "SQLJoin";

	
	/**
	 * Key looked up in the application defaults file by the constructor to seed m_bAutoJoin, with
	 * true passed as the fallback value; replaceSourceTable switches the flag off temporarily and
	 * restores it afterwards.
	 */
	protected static final String AUTOMATICALLY_JOIN_KEY = "DiagramPanel.AutomaticallyJoin";

	// Constants for the property set role and property names
	protected static final String PROPERTY_SET_ROLE = "SQLModelOptions";
	/**
	 * Each of these names is written by saveToOMR as a VARCHAR property under PROPERTY_SET_ROLE on
	 * the classifier map, and read back in loadFromOMR with a default of its own; boolean settings
	 * travel as the strings YES and NO.
	 */
	protected static final String PROPERTY_NAME_PASSTHRU = "PASSTHRU";
	protected static final String PROPERTY_NAME_TARGET_PASSTHRU = "TARGETPASSTHRU";
	protected static final String PROPERTY_NAME_SQL_OPTIONS = "ADDITIONALSQLOPTIONS";
	protected static final String PROPERTY_NAME_MAGIC = "magic";
	protected static final String PROPERTY_NAME_BUFFER_SIZE = "buffersize";
	protected static final String PROPERTY_NAME_INOBS = "inobs";
	protected static final String PROPERTY_NAME_OUTOBS = "outobs";
	protected static final String PROPERTY_NAME_THREADS = "threads";
	protected static final String PROPERTY_NAME_SPDSPARALLELJOIN = "plljoin";
	protected static final String PROPERTY_NAME_SPDS_OPTIONS = "AdditionalSPDSOptions";
	protected static final String PROPERTY_NAME_PRETARGETPASSTHRUACTION = "preTargetPassthruAction";
	protected static final String PROPERTY_NAME_AUTOJOIN = "AutoJoin";
	protected static final String PROPERTY_NAME_DEBUG = "DEBUG";
	/**
	 * The two names below are looked up on the query's own property set under this role:
	 * loadTransformTableOptionsFromOMR copies any non-empty values into the target's option model,
	 * and saveToOMR deletes them from the query.
	 */
	protected static final String PROPERTY_TARGET_TABLE_SET_ROLE = "TargetTableOptions";
	protected static final String PROPERTY_NAME_INSERTBUFF = "insertbuff";
	protected static final String PROPERTY_NAME_ADDITIONAL_OPTIONS = "AdditionalOptions";

	// Boolean values used in the property
	protected static final String DEFAULT_VALUE_YES = "YES";
	/**
	 * loadFromOMR turns a stored flag into a boolean with equalsIgnoreCase against YES, so a
	 * stored "yes" reads as true and any text other than YES, in any case, reads as false.
	 */
	protected static final String DEFAULT_VALUE_NO = "NO";

	protected static final boolean DEFAULT_TARGET_PASSTHRU = true;
	protected static final boolean DEFAULT_MAGIC = false;

	/**
	 * A flag to indicate if the target table is loaded through pass-through.
	 */
	private boolean m_bTargetIsPassThru;

	/**
	 * The action taken on the target table before a pass-through load.
	 */
	private String m_sPreTargetPassThruAction;

	/**
	 * Additional SQL options are a bucket of misc options.
	 */
	private String m_sSQLOptions;

	/**
	 * If the code should suggest to the DBMS that a sortMergeJoin is a good idea when joining
	 * tables.
	 */
	private boolean m_bSuggestSortMergeJoin;

	/**
	 * The buffer size passed to proc SQL.
	 */
	private String m_sBufferSize;

	/**
	 * 'inobs=' and 'outobs=' parameters are just passed to proc SQL as they are being specified here. We make no 
	 * assumptions on the format of strings. We leave the main responsibility of looking at the content and parsing it 
	 * to SAS.
	 */
	private String m_sMaxInputRows;
	/**
	 * Holds the outobs value. An empty string leaves the option out of the proc sql statement and
	 * out of the SPDS option lists; any other text is written exactly as entered.
	 */
	private String m_sMaxOutputRows;

	/**
	 * The threads option passed to proc SQL.
	 */
	private String m_sThreads;
	/**
	 * Parallel-join setting for SPDS. The value "systemdefault", compared without case, emits
	 * nothing; any other value allowed by setSPDSParallelJoin is written verbatim into spdssqlr or
	 * into the pass-through reset statement.
	 */
	private String m_sSPDSParallelJoin;

	/*
	 *  The options to be sent when we are doing a pass thru to SPDS.
	 */
	private String m_sSPDSOptions;

	/**
	 * 	Attributes indicating if the tables are connected automatically by default and if we are running in debug mode for SQL.
	 */
	private boolean m_bAutoJoin;
	/**
	 * When true, getGeneratedCode saves the current sastrace, fullstimer and sql_ip_trace settings
	 * into macro variables, adds _method to the generated options, and writes the saved settings
	 * back after quit.
	 */
	private boolean m_bIsDebug;

	/**
	 * A comment that will be inserted into the generated code before the create or insert statement.
	 */
	private String m_sCreateDescription;

	/*
	 * The query that represents the code that is to be generated.
	 */
	protected IQuery m_query;

    /**
     * List of ISQLPort objects that describes the input ports of this transform model.
     */
    private List m_lInputPortDescriptions;
    /**
     * Used for determining when the port descriptions need to be updated.
     */
    private boolean m_bUpdatePortDescriptions;

	/*
	 * For supporting mappings the query appearing in the from clause, m_query,
	 * is used as an ISelectResultsContainer.
	 */
	protected ISelectResultsContainer m_mappingContainer;

	/**
	 * Indicates if all the query source tables are SPDS tables.
	 */
	private boolean m_bSPDSTables;
	/**
	 * Indicates if the source tables and the target table allow a pass-through target.
	 */
	private boolean m_bTargetPassThruEnabled;

	/**
	 * Constructs a new instance.
	 * @param id the id
	 * @param model the parent
	 * @see AbstractSQLTransform
	 * @see IModel
	 */
	public SQLJoinTransformModel(String id, IModel model)
	{
		super(id, model);

		// Registers the three condition-action ids; genCodeConditionCheck later skips any
		// condition-action set whose id is not one of these three.
		createConditionActionSetTemplates();
		
		m_bSuggestSortMergeJoin = false;
		m_bTargetIsPassThru = true;
		this.m_bAutoJoin = Workspace.getWorkspace().getAppDefaultsFile().getPropertyBoolean(
			AUTOMATICALLY_JOIN_KEY,
			true);
		this.m_sBufferSize = "";
		this.m_sMaxInputRows = "";
		this.m_sMaxOutputRows = "";
		this.m_sSPDSOptions = "";
		this.m_sSQLOptions = "";
		this.m_sCreateDescription = "";
		this.m_sSPDSParallelJoin = "systemdefault";
		this.m_sPreTargetPassThruAction = "delete";
		this.m_sThreads = "systemdefault";

		
		m_bSPDSTables = false;
		m_bTargetPassThruEnabled = false;
		m_bIsDebug = false;

		// Pass-through is enabled later, once the source tables are known to support it.
		setPassThruEnabled(false);
		// Pass-through stays disabled and the DBMS type stays at the factory default until source
		// tables arrive; updateSourceTableTypesAttributes and updateDBMSType then recompute both
		// from the actual tables.
		setDBMSType(DBMSTypeFactory.getDefaultType());

		// Public methods take 1-based port numbers and subtract one before indexing this list, so
		// list index 0 is port 1. Its entries are ISQLPort objects whose object, container and
		// join side updatePortDescriptions copies from the query.
		m_lInputPortDescriptions = new ModelList(
			this,
			new String[] {
				"SQLJoinTransformModel:PortAdded",
				"SQLJoinTransformModel:PortRemoved",
				},
			ModelList.SAVE_BY_OWNER,
			ISQLPort.class);
		m_bUpdatePortDescriptions = true;

		// The query is built here only for a new model that is not the result of a copy-paste; in
		// every other case m_query and m_mappingContainer stay null until loadFromOMR assigns
		// them.
		if((isNew()) && (!(getModel().isCopyPaste())))
		{
			m_query = getModel().getObjectFactory().createNewSQLQuery(getID());

			// Hook in the mapping container at this point.
			m_mappingContainer = new SelectResultsContainer(m_query.getID(), getModel(), m_query);
			m_mappingContainer.addNotifyListener(this);
			m_query.setSelectResults(m_mappingContainer);
			m_query.setSaveSelectResults(false);
			m_query.setTransformModel(this);
			m_query.addNotifyListener(this);
			
		}
	}
	
	/**
	 * Default value given to the OPTION_DBI_DIRECT_EXEC prompt by createOptionModel; a subclass
	 * can override it to change the default without repeating the rest of the option model setup.
	 */
	protected String getDefaultDBIDirectExecValue() {
		return "DBIDIRECTEXEC";
	}
	/**
	 * @see com.ralnoro.etl.models.job.transforms.sql.impl.AbstractSQLTransform#createOptionModel()
	 */
	protected IPromptModel createOptionModel() 
			throws IOException, ParserConfigurationException, SAXException, 
				FileNotFoundException, ServerConnectionException, ServiceException, MdException{
		
		IPromptModel model = super.createOptionModel();
		
		// The lookup returns null when the option model has no such definition; the model is then
		// returned exactly as the superclass built it.
		IPromptDefinitionValue dbiDefinition = model.getPromptDefinitionValue("OPTION_DBI_DIRECT_EXEC");
        if (dbiDefinition != null)
        {
        	// a SQL Join displays the DBI_DIRECT_EXEC option. 
        	dbiDefinition.setHidden(false);
        	dbiDefinition.setDefaultValue(getDefaultDBIDirectExecValue());
        }
		
		
		return model;
	}

	/**
	 * 
	 * @return the type as a String
	 */
	public static String getTransformTypeID()
	{
		// TRANSFORMATION_CLASS and TRANSFORMATION_ROLE hold the same string, so this type id,
		// getTransformClass and getTransformRole all return the same value.
		return TRANSFORMATION_CLASS;
	}

	protected String getTransformRole()
	{
		return TRANSFORMATION_ROLE;
	}

	protected String getTransformClass()
	{
		return TRANSFORMATION_CLASS;
	}

	protected String getDefaultName()
	{
		return (RB.getStringResource("SQLJoinTransformModel.Name.txt"));
	}

	/**
	 * @see com.ralnoro.etl.models.job.transforms.sql.impl.AbstractSQLTransform#addDefaultSettings()
	 */
	public void addDefaultSettings()
		throws MdException, RemoteException
	{
		// Pass-through comes from the application default "DiagramPanel.AutomaticPassThru", false
		// when unset. The first addInput attaches port 1 directly to the query; the second wraps
		// the current FROM source in an inner join, giving two ports. The new work table then
		// becomes the target.
		setPassThru(
			Workspace.getWorkspace().getAppDefaultsFile().getPropertyBoolean("DiagramPanel.AutomaticPassThru", false));
		// A join starts with two input ports. 
		addInput();
		addInput();
		addNewWorkTable();

        loadConditionActionSetTemplatesFromOMR();
	}

	/**
	 * Provides a way to add a new work table to be the target of this transform model. This implementation overrides
	 * the super class's one of the same name and sets the workTable to be a view.
	 * @return the new work table
	 */
	public IWorkTable addNewWorkTable()
	{
		// The compound edit makes creating the table and marking it as a view one undo step.
		// Because the target is a view, getGeneratedCode takes the "create view" path and drops
		// the old object with genTableDelete instead of writing the etls_prepareTarget macro.
		startCompoundUndoable();
		try
		{
			IWorkTable result = super.addNewWorkTable();
			result.setView(true);
			return result;
		}
		finally
		{
			endCompoundUndoable();
		}
	}

	/**
	 * 
	 * @return the display type
	 */
	public String getDisplayType()
	{
		return RB.getStringResource("SQLJoinTransformModel.Name.txt");
	}

	public String getAbsoluteName()
	{
		return ARM_DISPLAY_NAME;
	}

	/**
	 * No upper limit on the number of sources; any count that fits an int is accepted.
	 */
	protected int getMaximumDataSourceCount()
	{
		return Integer.MAX_VALUE;
	}

	/**
	 * Get the port descriptions for this model. 
	 * @return array of ISQLPort objects
	 */
	public ISQLPort[] getPortDescriptions()
	{
		// Returns a new array in port order, so element 0 describes port 1.
		return (ISQLPort[]) m_lInputPortDescriptions.toArray(new ISQLPort[m_lInputPortDescriptions.size()]); 
	}

	protected void createConditionActionSetTemplates()
	{		
		getDefinedConditionActionSetUniqueIds().add("DIS_SETSUCCESS");				
		getDefinedConditionActionSetUniqueIds().add("DIS_SETWARN");				
		getDefinedConditionActionSetUniqueIds().add("DIS_SETERROR");				
	}

	public List getPortDescriptionList()
	{
		return m_lInputPortDescriptions;
	}

	/**
	 * Removes the table that is at the specified iPortIndex from the Query that
	 * this model contains.
	 * 
	 * @param iPortIndex
	 */
	public void removeQuerySourceTable(int iPortIndex)
	{
		startCompoundUndoable();
		try
		{
			// iPortIndex is 1-based. A port with no connected object returns before anything
			// changes. The parent of the source is either the query itself or a clause such as a
			// join, in which case the query that owns that clause removes the table.
			ISQLPort portDesc = (ISQLPort) m_lInputPortDescriptions.get(iPortIndex - 1);
			ISourceTable source = (ISourceTable) portDesc.getObject();
			if (source == null)
			{
				// Nothing is connected to this port.
				return;
			}
			IClause parent = source.getParent();
			IQuery query = null;
			if (!(parent instanceof IQuery))
			{
				query = parent.getParentQuery();
			}
			else
			{
				query = (IQuery) parent;
			}
			query.removeQuerySourceTable(source);
			portDesc.setObject(null);		
		}
		finally
		{
			endCompoundUndoable();
		}
	}

	/**
	 * Updates the name of the port description object at the model level in the item at hand.
	 * 
	 * @param iPortIndex
	 * @param sName
	 */
	public void updatePortDescriptionName(int iPortIndex, String sName)
	{
        // Also called from updatePortDescriptions and addAliasedDataSource; the InputUpdated event
        // carries the port object, not its index.
        ISQLPort portDesc = (ISQLPort) m_lInputPortDescriptions.get(iPortIndex - 1);
        portDesc.setName(sName);
        
        fireModelChangedEvent("DataTransform.InputUpdated", portDesc);
	}


	public void addAliasedDataSource(int iPortIndex, IDataObject source, String aliasName)
	{
		startCompoundUndoable();
		try
		{
			// The port's container is the query when the port feeds the FROM clause directly, or a
			// join when it feeds one side of that join; for a join, the join's parent query
			// receives the table.
			ISQLPort port = (ISQLPort) m_lInputPortDescriptions.get(iPortIndex - 1);
			IObject container = port.getObjectContainer();
			IQuery query = null;
			if (container instanceof IQuery)
			{
				query = (IQuery) container;
			}
			else if (container instanceof IJoin)
			{
				query = ((IJoin) container).getParentQuery();
			}
	        // An existing source table is reused before a new one is made: first one in the
	        // fragmented sources that wraps the same table object (compared by identity), then one
	        // the query kept as deleted, and only then a new source table built from the physical
	        // table.
	        ISourceTable srcTable = null;
	        List lSQLSources = query.getFragmentedSourceObjects();
	        for (int index = 0; index < lSQLSources.size(); index++)
	        {
		        ISQLSource sqlSrc = (ISQLSource) lSQLSources.get(index);
		        if (sqlSrc instanceof ISourceTable)
		        {
		            ITable aliasedTable = ((ISourceTable) sqlSrc).getAliasedTable();
		            if (aliasedTable == source)
		            {
		                srcTable = (ISourceTable) sqlSrc;
		            	break;
		            }
		        }
	        }
	        if (srcTable == null)
	        {
	            srcTable = query.getDeletedSourceTable((ITable) source);
	        }
	        if (srcTable == null)
	        {
	            srcTable = query.addQuerySourceTable((IPhysicalTable)source);
	        }
	        else
	        {
	            query.addQuerySourceTable(srcTable);
	        }
	        // Recomputed after the table is in the query, so the SPDS and pass-through flags
	        // account for it before the alias and the port are updated.
	        updateSourceTableTypesAttributes();
	        srcTable.setAliasName(aliasName);

	        // The join side is compared without case: "Left" or "left" attaches the table on the
	        // left, and any other value attaches it on the right.
	        if (container instanceof IJoin)
	        {
	            String sSide = port.getJoinSide();
	            if (sSide.equalsIgnoreCase("Left"))
	            {
	                ((IJoin) container).setLeftSide(srcTable);
	            }
	            else
	            {
	                ((IJoin) container).setRightSide(srcTable);
	            }
	        }
	        else
	        {
	        	query.setSourceOfFrom(srcTable);
	        }
	        // The port takes the source table's name; when that is empty, the SAS table name of
	        // the aliased physical table is used instead.
	        String alias = srcTable.getName();
	        if (alias.length() == 0)
	        {
	            alias = ((IPhysicalTable) (srcTable.getAliasedTable())).getSASTableName();
	        }
	        updatePortDescriptionName(iPortIndex, alias);
		}
		finally
		{
			endCompoundUndoable();
		}
	}

	public void addDataSource(int iSource, IDataObject source)
	{
		// Null sources and sources already present are ignored, so a second call with the same
		// table, such as from the FROM scan in loadFromOMR, does not add a duplicate.
		if (!(containsInDataSources(source)))
		{
	        if (source != null)
	        {
	            super.addDataSource(iSource, source);
	        }
		}
	}

	protected void postAddDataSource(IDataObject source)
	{
		// After the base class adds the source, the SPDS and pass-through flags are recomputed and
		// the DBMS type is chosen again from the first FROM source.
		super.postAddDataSource(source);

		updateSourceTableTypesAttributes();
		updateDBMSType();
	}

	/**
	 * Perform any preliminary action before removing the DataTable (source table) passed as the parameter.
	 * A removed work table is also removed from the query and its subqueries.
	 * @param source The IDataObject source to remove from the list of sources of this transformation model.
	 */
	protected void preRemoveDataSource(IDataObject source)
	{
		// The flags are recomputed before the removal, while the table is still part of the query.
		// Only work tables are then removed from the query and its subqueries; other source kinds
		// are left in the query.
		super.preRemoveDataSource(source);

		updateSourceTableTypesAttributes();

        if (source instanceof IWorkTable)
        {
        	// Search covers the top-level query and its subqueries, so a work table used several
        	// times gives several entries, each removed in turn.
        	ISourceTable[] aSources = m_query.findInAllQuerySourceTables((ITable)source);
        	
			for (int index = 0; index < aSources.length; index++)
			{
				ISourceTable qryTable = aSources[index];
				IClause parent = qryTable.getParent();
				
				// The table is not in the FROM clause.
				if (parent == null)
				{
					// A source table with no parent is not in a FROM clause. It is removed from
					// the top-level source list if found there; otherwise only the first subquery
					// whose source list holds it loses it.
					List lSources = m_query.getQuerySourceTableList();
					if (lSources.contains(qryTable))
					{
						m_query.removeQuerySourceTable(qryTable);
						continue;
					}
					
					// Otherwise remove it from the first subquery that holds it.
					List lSubqueries = m_query.getSubqueryList();
					for (int index2 = 0; index2 < lSubqueries.size(); index2++)
					{
						IQuery subQuery = (IQuery) lSubqueries.get(index2);
						List lSubSources = subQuery.getQuerySourceTableList();
						if (lSubSources.contains(qryTable))
						{
							subQuery.removeQuerySourceTable(qryTable);
							break;
						}
					}
					continue;
				}

		        // A table that is in a FROM clause is removed by the query that owns it: the
		        // parent itself when the parent is a query, or the parent clause's query
		        // otherwise.
		        IQuery query = null;
		        if (parent instanceof IQuery)
		        {
		            query = (IQuery)parent;
		        }
		        else
		        {
		            query = parent.getParentQuery();
		        }
		        if (query != null)
		            query.removeQuerySourceTable(qryTable);
			}
        }
	}

	/**
	 * 
	 * @param target The IDataObject target to remove from the list of targets of this transformation model. This is the same
	 * target that is known as targetTable under specific circumstances.
	 */
	protected void preRemoveDataTarget(IDataObject target)
	{
		super.preRemoveDataTarget(target);
		// m_query is null until the constructor or loadFromOMR sets it, hence the check; the
		// query's target is cleared before the base class drops the target.
		if (m_query != null)
		{
            m_query.setTargetTable(null);
		}
	}

	protected void postRemoveDataTarget(IDataObject target)
	{
		super.postRemoveDataTarget(target);
		// With the target gone, updateTargetTableTypesAttributes finds no physical target and sets
		// target pass-through to false.
		updateTargetTableTypesAttributes();
	}

	protected void preAddDataTarget(IDataObject target)
	{
		super.preAddDataTarget(target);
		if (m_query != null)
		{
            m_query.setTargetTable((ITable) target);
		}
	}

	protected void postAddDataTarget(IDataObject target)
	{
		super.postAddDataTarget(target);
		updateTargetTableTypesAttributes();
	}
	
	/**
     * Only target table options are handled here; the source table options
     * belong to the query's source tables.
     * 
	 * @see com.ralnoro.etl.models.job.transforms.sql.impl.AbstractSQLTransform#postAddTransformTableOption()
	 */	
	 protected void postAddTransformTableOption(IDataObject table, boolean isSource)
	 {
		 // Source-side options live on each query source table, so only target options are passed
		 // on to the base class.
		 if (isSource) {
			 return;
		 }
	
		 super.postAddTransformTableOption(table, isSource);
	 }
	 
	 /**
     * Only target table options are handled here; the source table options
     * belong to the query's source tables.
	 */	
	 protected void preRemoveTransformTableOptions(IDataObject table, boolean isSource)
	 {
		 if (isSource) {
			 return;
		 }
	
		 super.preRemoveTransformTableOptions(table, isSource);
	 }
	
	 /**
	  * Returns the transform table options associated with this transform.  For a join, these are
	  * the table options of the source tables in the FROM clause followed by the target table options.
	  * @return the table options
	  */
	 public ITransformTableOptions[] getTableOptionObjects()
	 {
		// build the table options list
		 List lTableOptions = new ArrayList();
		 
		 // Add in the query source table options
		 if (m_query != null) {
			 // Source options come first, in FROM-clause order, followed by the base-class target
			 // options. A join of two tables loading one target returns three entries: two source
			 // options, then one target option.
			 ISQLSource from = m_query.getSourceOfFrom();
			 if (from != null) {
				 ISourceTable[] sources = from.getSQLSourceTables();
				 for (int iSrcs = 0; iSrcs < sources.length; iSrcs++)
				 {
					 lTableOptions.add(sources[iSrcs].getTransformSourceTableOption());							
				 }	
			 }
		 }				
		 
		 ITransformTableOptions options[] = super.getTableOptionObjects();
		 for (int iTgt=0; iTgt<options.length; iTgt++)
		 {
		 	lTableOptions.add(options[iTgt]);
		 }							 
		 
		 return (ITransformTableOptions[]) lTableOptions.toArray(new ITransformTableOptions[lTableOptions.size()]);
	}
    /**
     * 
     * @param oldTable
     * @param newTable
     * @param columnsMap
     * @param portIndexes
     */
  	public void replaceSourceTable(ITable oldTable, ITable newTable, Map columnsMap, Integer[] portIndexes)
  	{
  		// Auto-join is switched off for the whole replacement and restored in the finally block,
  		// even when a step throws.
  		boolean bAutoJoin = m_bAutoJoin;
		m_bAutoJoin = false;  		

		startCompoundUndoable();
		try
  		{  		
			for (int index = 0; index < portIndexes.length; index++)
			{
				// portIndexes holds 1-based port numbers. Only ports whose source table wraps
				// oldTable, compared by identity, are changed; every other listed port is skipped.
				ISQLPort port = (ISQLPort)m_lInputPortDescriptions.get(portIndexes[index].intValue()-1);
				IObject source = port.getObject();
				if (source instanceof ISourceTable)
				{
					ITable table = ((ISourceTable)source).getAliasedTable();
					if (table == oldTable)
					{
		                ISourceTable oldSrcTbl = (ISourceTable)source;
		                IClause parent = oldSrcTbl.getParent();
		                IQuery query = null;
		                if (parent instanceof IQuery) {
		                    query = (IQuery)parent;
		                } else {
		                    query = parent.getParentQuery();
		                }		                
						// create the new source table to wrap the new table	
		                // and add it to the query
						ISourceTable newSrcTbl = getModel().getObjectFactory().createNewSQLSourceTable(getID());					
						newSrcTbl.setAliasedTable(newTable);
						newSrcTbl.setAliasName(oldSrcTbl.getAliasName());
	
						// Columns are moved to the new source table before the old one is detached
						// and removed, so query references are switched while both tables still
						// exist.
						query.replaceTableColumns(oldSrcTbl, newSrcTbl);
						oldSrcTbl.setParent(null);
						query.removeQuerySourceTable(oldSrcTbl);
						query.addQuerySourceTable(newSrcTbl);
						
						// update the query
	                    IObject object = port.getObjectContainer();                    
	                    // The new source table goes back to where the old one was: the same side
	                    // of the join, or the FROM clause itself when the port's container is the
	                    // query.
	                    if (object instanceof IJoin)
	                    {
	                        String sJoinSide = port.getJoinSide();
	                        if (sJoinSide.equalsIgnoreCase("Left"))
	                        {
	                            ((IJoin) object).setLeftSide(newSrcTbl);
	                        }
	                        else
	                        {
	                            ((IJoin) object).setRightSide(newSrcTbl);
	                        }
	                    }
	                    else
	                    {
	                    	((IQuery)object).setSourceOfFrom(newSrcTbl);
	                    }
					}
				}
			}	
			
			// The base class then updates the transform-level sources, mappings and options for
			// the same ports.
			super.replaceSourceTable(oldTable, newTable, columnsMap, portIndexes);
  		}
  		finally
  		{
  			m_bAutoJoin = bAutoJoin;
  			endCompoundUndoable();
  		}
  	}
    
    public void replaceSourceTable(ITable oldTable, ITable newTable, Map columnsMap)
    {
        startCompoundUndoable();
        try
        {
            // The old table stays a data source when any FROM table is still an alias of it; it is
            // removed only when none is. The new table is always added, and addDataSource ignores
            // it if already present.
            replaceSourceMappings(oldTable, newTable, columnsMap);
            replaceSourceTableOptions(oldTable, newTable, columnsMap);
            ITable[] aTables = m_query.getSourcesInFrom();
            List lSrcTables = new ArrayList();
            for(int iTbl=0; iTbl<aTables.length; iTbl++)
            {
            	if (aTables[iTbl] instanceof IAliasTable)
            	{
            		ITable aliasedTable = ((IAliasTable)aTables[iTbl]).getAliasedTable();
            		if (aliasedTable == oldTable)
            			lSrcTables.add(aTables[iTbl]);
            	}
            }
            if(lSrcTables.size() == 0)
            {
                removeDataSource(oldTable);
            }
            addDataSource(newTable);
        }
        finally
        {
            endCompoundUndoable();
        }
    }
    
	protected void replaceSourceMappings(ITable oldTable, ITable newTable, Map columnsMap)
	{
		// Intentionally empty: the mappings are held by the query's select results.
	}    	

	/**
	 * Replaces the target table columns in the query and then the target table itself.
	 * @param oldTable
	 * @param newTable
	 * @param columnsMap
	 * @param portIndexes
	 */
	public void replaceTargetTable(ITable oldTable, ITable newTable, Map columnsMap, Integer[] portIndexes)
	{
		startCompoundUndoable();
		try
		{
			// Query columns are switched to the new target before the base class replaces the
			// target object itself.
			m_query.replaceTableColumns(oldTable, newTable);			
			super.replaceTargetTable(oldTable, newTable, columnsMap, portIndexes);
		}
		finally
		{
			endCompoundUndoable();
		}
	}
    
	protected void fixMovedTables()
	{
		// Any source table flagged as moved gets its attributes reset. Every method here that
		// calls moveTable also calls this in a finally block, so the move lasts only for the check
		// being made.
		ISourceTable[] srcs = getAllQuerySourceTables();
		for(int i=0; i<srcs.length; i++)
		{
			ISourceTable table = srcs[i];
			if(table.isMoved())
			{
				table.resetAttributes();
			}
		}
	}

	protected void updateDBMSType()
	{
		// A DBMS type is taken from a source only when pass-through is both enabled and selected;
		// otherwise the factory default is set. With no FROM source the table list is empty and
		// the default is used as well.
		if(isPassThruEnabled() && isPassThru())
		{
			ISQLSource from = m_query.getSourceOfFrom();
			ISourceTable [] srcs = null;
			if(from != null)
			{
				srcs = from.getSQLSourceTables();			
			}
			else
			{
				srcs = new ISourceTable[0];
			}
						
			// Picks the first FROM source whose aliased table is not null. For FROM sources [A
			// with no aliased table, B], B supplies the DBMS type.
			ISourceTable sourceTable = null;
			for (int i=0; i<srcs.length; i++)
			{
				IPhysicalTable table = (IPhysicalTable)srcs[i].getAliasedTable();
				if (table != null)
				{
					sourceTable = srcs[i];
					break;
				}
			}
			if(sourceTable != null)
			{
				try 
				{
					// A table headed for the upload library is moved first, so the DBMS type read
					// afterwards reflects the moved table; fixMovedTables undoes the move even if
					// reading the type throws.
					if(sourceTable.isMoveTableToUploadLibrary())
					{
						sourceTable.moveTable();
					}
					setDBMSType(((IPhysicalTable)sourceTable.getAliasedTable()).getDBMSType());
				}
				finally
				{
					fixMovedTables();
				}
			}
			else
			{
				setDBMSType(DBMSTypeFactory.getDefaultType());
			}
		}
		else
		{
			setDBMSType(DBMSTypeFactory.getDefaultType());
		}
	}
	
	/**
	 * @return true if all source tables support pass-through and have equal deployed components
	 */
	protected boolean isSourceTablesPassthruSupported()
	{
		try 
		{
			// All tables that need it are moved in a first pass, so the checks in the second pass
			// all see the moved state.
			ISourceTable[] sourceTables = getAllQuerySourceTables();
			for(int i=0; i<sourceTables.length; i++)
			{
				ISourceTable table = sourceTables[i];

				if (table.isMoveTableToUploadLibrary())
				{
					table.moveTable();
				}
			}
	
			// An entry stays null when its table lacks pass-through support, but the array is only
			// passed on when every table supports it. With three sources where the second lacks
			// support, the result is false and hasEqualDeployedComponents is never called.
			IPhysicalTable[] srcTables = new IPhysicalTable[sourceTables.length];
			boolean passthru = true;
			for(int i=0; i<sourceTables.length; i++)
			{
				ISourceTable table = sourceTables[i];
				if (!table.isPassThruSupported()) {
					passthru = false;
				} else {
					srcTables[i] = (IPhysicalTable)table.getAliasedTable();	
				}
			}
			// When BadLibraryDefinitionException is thrown, it is only logged and passthru keeps
			// the true it already held.
			if(passthru)
			{
				try
				{
					passthru = TableUtil.hasEqualDeployedComponents(getExecutionServer(), srcTables);
				}
				catch(BadLibraryDefinitionException e)
				{
					ModelLogger.getDefaultLogger().debug("BadLibraryDefinitionException", e);
				}
			}
			return passthru;
		} 
		finally 
		{
			fixMovedTables();
		}
	}
	
	/**
	 * Here we retrieve all the query source tables and update the SPDS and pass-through state.
	 */
	protected void updateSourceTableTypesAttributes()
	{
		try 
		{
			// The same move-then-check sequence as isSourceTablesPassthruSupported, with the SPDS
			// test added. With no source tables both loops are skipped, so spds and passthru both
			// start and stay true before the deployed-components check.
			ISourceTable[] sourceTables = getAllQuerySourceTables();
			
			for(int i=0; i<sourceTables.length; i++)
			{
				ISourceTable table = sourceTables[i];
	
				if (table.isMoveTableToUploadLibrary())
				{
					table.moveTable();
				}
			}
	
			IPhysicalTable[] srcTables = new IPhysicalTable[sourceTables.length];
			// spds becomes false as soon as one table is not an SPDS table; isSPDSQuery therefore
			// means every query source table is SPDS.
			boolean spds = true;
			boolean passthru = true;
			for(int i=0; i<sourceTables.length; i++)
			{
				ISourceTable table = sourceTables[i];
				if(!table.isSPDSTable())
				{
					spds = false;
				}
				if (!table.isPassThruSupported()) {
					passthru = false;
				} else {
					srcTables[i] = (IPhysicalTable)table.getAliasedTable();	
				}
			}
			// update passthru and spds
			if(passthru)
			{
				try
				{
					passthru = TableUtil.hasEqualDeployedComponents(getExecutionServer(), srcTables);
				}
				catch(BadLibraryDefinitionException e)
				{
					ModelLogger.getDefaultLogger().debug("BadLibraryDefinitionException", e);
				}
			}
			
			// The SPDS flag, pass-through availability and target pass-through are updated
			// together from the same source scan, so the three flags agree.
			setSPDSTables(spds);
			setPassThruEnabled(passthru);
			updateTargetTableTypesAttributes(passthru);
		} 
		finally 
		{
			fixMovedTables();
		}
	}
	
	/**
	 * Indicates if all the query source tables are SPDS tables.
	 */
	public boolean isSPDSQuery()
	{
		return m_bSPDSTables;
	}

	private void setSPDSTables(boolean spdsTables)
	{
		// Setting the current value again returns early, with no undo edit and no event; this
		// pattern repeats in every setter of this class.
		if (m_bSPDSTables == spdsTables)
		{
			return;
		}
		if (isUndoSupported())
		{
			undoableEditHappened(new SetSPDSTablesUndoable(m_bSPDSTables, spdsTables));
		}
		m_bSPDSTables = spdsTables;
		fireModelChangedEvent("SQLJoinTransformModel:SPDSSourceTablesChanged",  null);
	}
	
	/**
	 * Here we update the fact that the either source or target tables have had their DBMS Type altered
	 */
	protected void updateTargetTableTypesAttributes()
	{
		// This form works out source support itself through isSourceTablesPassthruSupported, which
		// moves and then resets the source tables.
		updateTargetTableTypesAttributes(isSourceTablesPassthruSupported());
	}
	
	/**
	 * Here we update the fact that the either source or target tables have had their DBMS Type altered
	 * @param sourceTablesSupportPassthru whether the source tables support pass-through
	 */
	protected void updateTargetTableTypesAttributes(boolean sourceTablesSupportPassthru)
	{
		IDataObject[] targets = getDataTargets();
		// Target pass-through needs source support, a physical first target whose DBMS type
		// supports pass-through, and equal deployed components across all sources plus that
		// target. Only targets[0] is examined.
		boolean targetPassThru = sourceTablesSupportPassthru;
		if (targetPassThru) {
			if((targets.length > 0) && (targets[0] instanceof IPhysicalTable))
			{
				try 
				{
					IPhysicalTable targetTable = (IPhysicalTable)targets[0];
					targetPassThru = targetPassThru && (targetTable.getDBMSType().isPassThroughSupported());
					if(targetPassThru)
					{
						ISourceTable[] sourceTables = getAllQuerySourceTables();
						
						for(int i=0; i<sourceTables.length; i++)
						{
							ISourceTable table = sourceTables[i];
				
							if (table.isMoveTableToUploadLibrary())
							{
								table.moveTable();
							}
						}
						// Sources fill the front of the array and the target goes in the last
						// slot: two sources and one target give a length of 3, with the target at
						// index 2.
						IPhysicalTable[] allTables = new IPhysicalTable[sourceTables.length+targets.length];
						for(int i=0; i<sourceTables.length; i++)
						{
							ISourceTable table = sourceTables[i];
							allTables[i] = (IPhysicalTable)table.getAliasedTable();	
						}
						allTables[allTables.length-1] = targetTable;
						try
						{
							targetPassThru = TableUtil.hasEqualDeployedComponents(getExecutionServer(), allTables);
						}
						catch(BadLibraryDefinitionException e)
						{
							ModelLogger.getDefaultLogger().debug("BadLibraryDefinitionException", e);
						}
					}
				} 
				finally 
				{
					fixMovedTables();
				}
			}
			else
			{
				targetPassThru = false;
			}
		}
		// Whenever the sources do not support pass-through, the result here is false without the
		// target ever being checked.
		setTargetPassThruEnabled(targetPassThru);
	}
	/**
	 * 
	 * @return true if the source tables and the target table allow a pass-through target.
	 */
	public boolean isTargetPassThruEnabled() {
		return m_bTargetPassThruEnabled;
	}
	
	private void setTargetPassThruEnabled(boolean targetPassThruEnabled)
	{
		if (m_bTargetPassThruEnabled == targetPassThruEnabled)
		{
			return;
		}
		if (isUndoSupported())
		{
			undoableEditHappened(new SetTargetPassThruEnabledUndoable(m_bTargetPassThruEnabled, targetPassThruEnabled));
		}
		m_bTargetPassThruEnabled = targetPassThruEnabled;
		fireModelChangedEvent("SQLJoinTransformModel:TargetPassThruChanged",  null);
	}
	
	/**
     * An input can always be added to an SQL join.
     */
    public boolean isAddInputAvailable()
    {
    	return true;
    }

    /**
     * A delete input is allowed when there is more than one port and some port
     * has no object connected.
     */
    public boolean isDeleteInputAvailable()
    {
    	// Ports [A, empty] allow a delete; [A, B] do not, because no port is free; a single port
    	// never allows one.
    	if (m_lInputPortDescriptions.size() == 1)
    	{
    		return false;
    	}
        for (int index = 0; index < m_lInputPortDescriptions.size(); index++)
        {
        	ISQLPort port = (ISQLPort)m_lInputPortDescriptions.get(index);
        	if (port.getObject() == null)
        	{
        		return true;
        	}
        }
        return false;
    }

    /**
     * Adds an additional input for this model.
     */
    public void addInput()
    {
    	startCompoundUndoable();
    	try
    	{
    		// An empty port list gets its first port attached straight to the query; every later
    		// call inserts an inner join into the FROM clause instead, which adds one port through
    		// the query.
    		if (m_lInputPortDescriptions.size() > 0)
    		{
    			// Suspend port updates while a join is inserted in the FROM clause.
    			m_bUpdatePortDescriptions = false;
    			// m_bUpdatePortDescriptions is false here so the port-change notifications raised
    			// while the join is inserted do not rebuild the ports halfway; the finally block
    			// turns it back on and rebuilds once.
    			try
    			{
    				m_query.createAndInsertAJoinInFrom("Inner", m_query.getSourceOfFrom());
    			}
    			finally 
    			{
    				m_bUpdatePortDescriptions = true;
    				// update the ports.
        			updatePortDescriptions();
    			}
    		}
    		else
    		{
    			// The first port is attached directly to the query.
    			ISQLPort portDesc = new BaseSQLPort(createIDForNewObject(), getModel());
    			// The first port is numbered 1 in the InputAdded event fired by addInputImpl.
    			m_lInputPortDescriptions.add(portDesc);        
    			portDesc.setObjectContainer(m_query);

    			addInputImpl(portDesc, 1);
    		}
    	}
    	finally
    	{
    		endCompoundUndoable();
    	}
    }

    private void addInputImpl(ISQLPort portDesc, int iPortIndex)
    {
        // A null port means the last port in the list; an index of -1 fires the InputAdded event
        // without a port number.
        if (portDesc == null)
        {
            portDesc = (ISQLPort)m_lInputPortDescriptions.get(
                    									(m_lInputPortDescriptions.size()-1));
        }
        
        // The recorded edit replays only events: its undo fires InputRemoved through
        // deleteInputImpl and its redo fires InputAdded again.
        if (isUndoSupported())
        {
            undoableEditHappened(new AddInputUndoable(portDesc, iPortIndex));
        }
        
        if (iPortIndex == -1)
        {
            fireModelChangedEvent("DataTransform.InputAdded", portDesc);
        }
        else
        {
            fireModelChangedEvent("DataTransform.InputAdded", portDesc, 
                                    new Integer(iPortIndex));
        }
    }
    
    /**
     * Deletes the last port that has no object connected.
     */
    public void deleteInput()
    {    	
    	startCompoundUndoable();
    	try
    	{
			// Ports are scanned from the last to the first, and only the first empty one found is
			// removed. For ports [A, empty, empty], port 3 is removed and port 2 stays.
			int start = m_lInputPortDescriptions.size() - 1;
			
			for (int iPortIndex = start; iPortIndex > -1; iPortIndex--)
			{
				ISQLPort portDesc = (ISQLPort) m_lInputPortDescriptions.get(iPortIndex);
				if ((portDesc.getObject() == null))
				{
					try
					{
						// A port with no container is skipped without changing the query, but the
						// loop still stops after it.
						IObject object = portDesc.getObjectContainer();
						if (object != null)
						{
							// Don't update the port indexes when the clauses are being removed.			            	
							m_query.setRemovingInputPort(true);
							// Rip it off the join.
							if (object instanceof IJoin)
							{							
								// A join that loses one side is replaced in the FROM clause by its
								// other side: if the empty port is on the left, the right side
								// stays in the join's place.
								IJoin oldJoin = (IJoin) object;
								String side = portDesc.getJoinSide();
								if ((side != null) && (side.equals("Left")))
								{
									m_query.replaceSourceInFrom(oldJoin, oldJoin.getRightSide());
								}
								else
								{
									m_query.replaceSourceInFrom(oldJoin, oldJoin.getLeftSide());
								}
	
								m_query.removeClause(oldJoin);
							}
							else if (object instanceof ISubquery)
							{
								// A subquery with no parent lives inside an expression and is
								// removed from that expression; otherwise it is an inline subquery
								// and is detached from its parent query.
								ISubquery subquery = (ISubquery) object;
								IClause parent = subquery.getParent();
								IQuery parentQuery = subquery.getParentQuery();
								if (parent == null)
								{
									parentQuery.removeSubqueryFromExpression(subquery);
								}
								else
								{
									if (parentQuery == parent)
									{
										// While a subquery's parent is its own parent query, that
										// subquery is detached and the walk moves up one level,
										// stopping at the first subquery held by a different
										// clause; a join found there is collapsed to its other
										// side.
										while (parentQuery == parent)
										{
											subquery.setParent(null);
											parentQuery.removeInlineSubquery(subquery);
											subquery = (ISubquery) parentQuery;
											parentQuery = subquery.getParentQuery();
											parent = subquery.getParent();
										}
									}
									else
									{
										// dissociate the subquery from the inline subquery.
										subquery.setParent(null);
										parentQuery.removeInlineSubquery(subquery);
										
									}
									// remove the join that held the subquery.
									if (parent instanceof IJoin)
									{
										IJoin oldJoin = (IJoin) parent;
										String side = portDesc.getJoinSide();
										if ((side != null) && (side.equals("Left")))
										{
											m_query.replaceSourceInFrom(oldJoin, oldJoin.getRightSide());
										}
										else
										{
											m_query.replaceSourceInFrom(oldJoin, oldJoin.getLeftSide());
										}	
										m_query.removeClause(oldJoin);
									}
								}
							}
							else
							{
								// A port whose container is the query itself: a join connected to
								// it collapses to its other side, and any other source is cleared
								// from the FROM clause.
								IObject source = portDesc.getObject();
								if (source instanceof IJoin)
								{							
									IJoin oldJoin = (IJoin) source;
									String side = portDesc.getJoinSide();
									if ((side != null) && (side.equals("Left")))
									{
										m_query.replaceSourceInFrom(oldJoin, oldJoin.getRightSide());
									}
									else
									{
										m_query.replaceSourceInFrom(oldJoin, oldJoin.getLeftSide());
									}
	
									m_query.removeClause(oldJoin);
								}
								else
								{
									m_query.replaceSourceInFrom((ISQLSource) source, null);
								}
							}
						}
					}
					finally
					{
						// setRemovingInputPort is reset and port updates are enabled here even if
						// removing the clauses throws.
						m_bUpdatePortDescriptions = true;
						m_query.setRemovingInputPort(false);
					}
					break;
				 }
			}
		}
		finally
		{
			endCompoundUndoable();
		}
    }

    private void deleteInputImpl(ISQLPort portDesc, int iPortIndex)
    {
        // Mirror of addInputImpl: the edit is recorded, then InputRemoved fires, with the port
        // number unless the index is -1.
        if (isUndoSupported())
        {
            undoableEditHappened(new DeleteInputUndoable(portDesc, iPortIndex));
        }
        
        if (iPortIndex == -1)
        {
            fireModelChangedEvent("DataTransform.InputRemoved", portDesc);
        }
        else
        {
            fireModelChangedEvent("DataTransform.InputRemoved", portDesc, 
                                    new Integer(iPortIndex));
        }
    }

    /**
     * Find the input port whose source table contains the given table.
     * @param table
     * @return the port index, or -1 if none is found
     * 
     */
    public int findInSourcePort(IPhysicalTable table)
    {
        // Returns a 0-based list index, unlike the 1-based port numbers other methods take, or -1
        // when no port's source wraps the table.
        for (int i = 0; i < m_lInputPortDescriptions.size(); i++)
        {
            ISQLPort portDesc = (ISQLPort) m_lInputPortDescriptions.get(i);
            ISourceTable sourceTable = (ISourceTable) portDesc.getObject();
            if (sourceTable != null)
            {
            	
                if(sourceTable.containsAliasedTable(table))
                {
                    String sSrcNodeId = sourceTable.getChangedNodeId();
                    String sTableNodeId = table.getChangedNodeId();
        			IObject container = portDesc.getObjectContainer();
        			if (!(container instanceof IQuery))
        			{
        				container = ((IClause) container).getParentQuery();
        			}
        			IQuery query = (IQuery) container;
        			String sLastNodeId = query.getLastChangeNodeId();
        			// If the table's change node id or the query's last change node id is null or
        			// empty, the first containing port is returned at once without comparing ids.
        			if ((sTableNodeId == null) || (sTableNodeId.length() <= 0) || (sLastNodeId == null) || (sLastNodeId.length() <= 0))
        			{
        				return i;
        			}
        			
        			// Otherwise all three ids must match. Table "n1", query "n1" and source "n1"
        			// select this port; if the query's id is "n2", this port is passed over and
        			// the search goes on.
        			if ((sTableNodeId.equals(sLastNodeId)) && (sLastNodeId.equals(sSrcNodeId)))
        			{
        				return i;
        			}
                }
            }
        }

        return -1;
    }
    
    public IColumn[] updateMappedColumnsToTargetTable(IColumn[] aSourceColumns, ITable tblTarget)
    {
    	// This and every mapping or propagation method below hand their arguments to
    	// m_mappingContainer unchanged and return its result; the container exists only after the
    	// constructor for a new model or after loadFromOMR.
    	return m_mappingContainer.updateMappedColumnsToTargetTable(aSourceColumns, tblTarget);
    }

    public IColumn[] updateMappedColumnsToSourceTable(ITable tblSource, IColumn[] aTargetColumns)
    {
    	return m_mappingContainer.updateMappedColumnsToSourceTable(tblSource, aTargetColumns);	
    }

    public void mapColumns()
    {
    	m_mappingContainer.mapColumns();
    }

    public void mapColumns(ITable tblSource, ITable tblTarget)
    {
    	m_mappingContainer.mapColumns(tblSource, tblTarget);
    }

    public void mapColumns(IColumn[] aSources, IColumn[] aTargets)
    {
    	m_mappingContainer.mapColumns(aSources, aTargets);
    }

    public void mapColumns(IMappingRule[] aRules)
    {
    	m_mappingContainer.mapColumns(aRules);
    }

    public void mapColumns(ITable tblSource, ITable tblTarget, IMappingRule[] aRules)
    {
    	m_mappingContainer.mapColumns(tblSource, tblTarget, aRules);
    }

    public void mapColumns(IColumn[] aSources, IColumn[] aTargets, IMappingRule[] aRules)
    {
    	m_mappingContainer.mapColumns(aSources, aTargets, aRules);
    }
   
    public void propagateColumnsToSourceTables()
    {
    	m_mappingContainer.propagateColumnsToSourceTables();
    }

    public void propagateColumnsToSourceTables(int eNonWorkTableHandling)
    {
    	m_mappingContainer.propagateColumnsToSourceTables(eNonWorkTableHandling);
    }

    public void propagateColumnsToSourceTables(ITable[] aSourceTables, ITable[] aTargetTables)
    {
    	m_mappingContainer.propagateColumnsToSourceTables(aSourceTables, aTargetTables);
    }

    public void propagateColumnsToSourceTables(ITable[] aSourceTables, ITable[] aTargetTables, int eNonWorkTableHandling)
    {
    	m_mappingContainer.propagateColumnsToSourceTables(aSourceTables, aTargetTables, eNonWorkTableHandling);
    }

    public void propagateColumnsToTargetTables()
    {
    	m_mappingContainer.propagateColumnsToTargetTables();
    }

    public void propagateColumnsToTargetTables(int eNonWorkTableHandling)
    {
    	m_mappingContainer.propagateColumnsToTargetTables(eNonWorkTableHandling);
    }

    public void propagateColumnsToTargetTables(ITable[] aSourceTables, ITable[] aTargetTables)
    {
    	m_mappingContainer.propagateColumnsToTargetTables(aSourceTables, aTargetTables);
    }

    public void propagateColumnsToTargetTables(ITable[] aSourceTables, ITable[] aTargetTables, int eNonWorkTableHandling)
    {
    	m_mappingContainer.propagateColumnsToTargetTables(aSourceTables, aTargetTables, eNonWorkTableHandling);
    }

    public IColumn[] propagateColumnsToSourceTable(ITable tblSource, IColumn[] aTargetColumns)
    {
    	return m_mappingContainer.propagateColumnsToSourceTable(tblSource, aTargetColumns);
    }

    public IColumn[] propagateColumnsToSourceTable(ITable tblSource, IColumn[] aTargetColumns, int eNonWorkTableHandling)
    {
    	return m_mappingContainer.propagateColumnsToSourceTable(tblSource, aTargetColumns, eNonWorkTableHandling);
    }

    public IColumn[] propagateColumnsToTargetTable(IColumn[] aSourceColumns, ITable tblTarget)
    {
    	return m_mappingContainer.propagateColumnsToTargetTable(aSourceColumns, tblTarget);
    }

    public IColumn[] propagateColumnsToTargetTable(IColumn[] aSourceColumns, ITable tblTarget, int eNonWorkTableHandling)
    {
    	return m_mappingContainer.propagateColumnsToTargetTable(aSourceColumns, tblTarget, eNonWorkTableHandling);
    }

	public void replaceSourceColumns(IColumn[] aOldColumns, IColumn[] aNewColumns)
	{
		m_mappingContainer.replaceSourceColumns(aOldColumns, aNewColumns);
	}

	public void replaceTargetColumns(IColumn[] aOldColumns, IColumn[] aNewColumns)
	{	
		m_mappingContainer.replaceTargetColumns(aOldColumns, aNewColumns);
	}

	public void removeSourceTableFromMappings(ITable tbl)
	{
		m_mappingContainer.removeSourceTableFromMappings(tbl);
	}

	public void removeSourceColumnFromMappings(IColumn column)
	{
		m_mappingContainer.removeSourceColumnFromMappings(column);
	}

	public void removeTargetTableFromMappings(ITable tbl)
	{
		m_mappingContainer.removeTargetTableFromMappings(tbl);
	}

	public void removeTargetColumnFromMappings(IColumn column)
	{
		m_mappingContainer.removeTargetColumnFromMappings(column);
	}

	public List getMappingsList()
	{
		return m_mappingContainer.getMappingsList();
	}

	public IMapping addMapping(IColumn[] aSources, IColumn[] aTargets)
	{
		return m_mappingContainer.addMapping(aSources, aTargets);
	}

	public IMapping addMapping(IColumn[] aSourceColumns, IColumn[] aTargetColumns, String sType, IExpression oExpression)
	{
		return m_mappingContainer.addMapping(aSourceColumns, aTargetColumns, sType, oExpression);
	}

	public void addMapping(IMapping mapping)
	{
		m_mappingContainer.addMapping(mapping);
	}

	public void addMapping(int iMapping, IMapping mapping)
	{
		m_mappingContainer.addMapping(iMapping, mapping);
	}

	public void removeMapping(IMapping mapping)
	{
		m_mappingContainer.removeMapping(mapping);
	}

	public boolean containsMapping(IMapping mapping)
	{
		return m_mappingContainer.containsMapping(mapping);
	}

	public IColumn[] getColumnsExcludedFromMapping()
	{
		return m_mappingContainer.getColumnsExcludedFromMapping();
	}

	public List getListOfColumnsExcludedFromMapping()
	{
		return m_mappingContainer.getListOfColumnsExcludedFromMapping();
	}

	public IColumn[] getColumnsExcludedFromPropagation()
	{
		return m_mappingContainer.getColumnsExcludedFromPropagation();
	}

	public List getListOfColumnsExcludedFromPropagation()
	{
		return m_mappingContainer.getListOfColumnsExcludedFromPropagation();
	}
	
	/**
	 * Sets a comment that accompanies the creation of the table in the generated code.
	 * @param sCreateDescription
	 */
	public void setCreateDescription(String sCreateDescription)
	{
		// The description also goes into the classifier map's desc in saveToOMR, and
		// getGeneratedCode writes it as a comment line before the create or insert statement when
		// it is non-empty.
		if(m_sCreateDescription.equals(sCreateDescription))
		{
			return;
		}
		
		if(isUndoSupported())
		{
			undoableEditHappened(new SetCreateDescriptionUndoable(
					m_sCreateDescription, sCreateDescription));
		}
		
		m_sCreateDescription = sCreateDescription;
		fireModelChangedEvent("SQLJoinTransformMOdel:CreateDescriptionChanged",
				null);
	}

	/**
	 * Returns the comment that accompanies the creation of the 
	 * table in the generated code.
	 * @return the comment
	 */
	public String getCreateDescription()
	{
		return m_sCreateDescription;
	}

	/**
	 * Undo and redo call back into the public setter, so the model-changed event fires again and
	 * the setter's equality check decides whether anything changes.
	 */
	private class SetCreateDescriptionUndoable
		extends AbstractUndoableEdit
	{

		private String m_oldCreateDescription;
		private String m_newCreateDescription;

		public SetCreateDescriptionUndoable(
			String oldCreateDescription,
			String newCreateDescription)
		{
			m_oldCreateDescription = oldCreateDescription;
			m_newCreateDescription = newCreateDescription;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();
			setCreateDescription(m_oldCreateDescription);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();
			setCreateDescription(m_newCreateDescription);
		}
	}

	/**
	 * The SQL options are some tidbits that need to be sent with the code to proc sql.
	 *
	 * @param sOptions the value to set the SQL options to
	 */
	public void setSQLOptions(String sOptions)
	{
		// getGeneratedCode writes these options on a line of their own, indented after the proc
		// sql option list, but only when the trimmed value is not empty.
		if (m_sSQLOptions.equals(sOptions))
		{
			return;
		}

		if (isUndoSupported())
		{
			undoableEditHappened(new SetSQLOptionsUndoable(m_sSQLOptions, sOptions));
		}

		m_sSQLOptions = sOptions;
		fireModelChangedEvent("SQLJoinTransformModel:SqlOptionsChanged", null);
	}

	/**
	 * The SQL options are some tidbits that need to be sent with the code to proc sql.
	 * 
	 * @return 			returns the value of the sql option
	 */
	public String getSQLOptions()
	{
		return m_sSQLOptions;
	}

	private class SetSQLOptionsUndoable
		extends AbstractUndoableEdit
	{

		private String m_oldSQLOptions;
		private String m_newSQLOptions;

		public SetSQLOptionsUndoable(String oldSQLOptions, String newSQLOptions)
		{
			m_oldSQLOptions = oldSQLOptions;
			m_newSQLOptions = newSQLOptions;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();
			setSQLOptions(m_oldSQLOptions);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();
			setSQLOptions(m_newSQLOptions);
		}
	}

	/**
	 * Indicates if the table should be created using SQL's "create table ... as... "
	 * syntax or if it should be using an insert statement to load data to a prestored target table.
	 */
	public void setTargetPassThru(boolean bTargetPassThru)
	{
		// The user's choice. During getGeneratedCode it is narrowed to isPassThru() &&
		// m_bTargetPassThruEnabled for that run and restored afterwards, so the stored choice is
		// kept even when it cannot currently be honoured.
		if (m_bTargetIsPassThru == bTargetPassThru)
		{
			return;
		}

		if (isUndoSupported())
		{
			undoableEditHappened(new SetTargetPassThruUndoable(m_bTargetIsPassThru, bTargetPassThru));
		}

		m_bTargetIsPassThru = bTargetPassThru;
		fireModelChangedEvent("SQLJoinTransformModel:TargetPassThroughChanged", null);
	}

	/**
	 * Indicates if the target table is loaded through pass-through.
	 */
	public boolean isTargetPassThru()
	{
		return m_bTargetIsPassThru;
	}

	/**
	 * Specifies what action to take on the target table before a pass-through load.
	 * @param sPreTargetPassThruAction
	 */
	public void setPreTargetPassThruAction(String sPreTargetPassThruAction)
	{
		// The equality check comes before validation, so passing in the current value returns at
		// once even if that value were no longer in PRETARGET_PASSTHRU_VALUES.
		if (m_sPreTargetPassThruAction.equals(sPreTargetPassThruAction))
		{
			return;
		}

		// List.contains compares case-sensitively. An invalid value becomes "delete"; if the
		// current value already equals "delete", ignoring case, the call changes nothing,
		// otherwise "delete" is stored with an undo edit and an event.
		if (!(Arrays.asList(PRETARGET_PASSTHRU_VALUES).contains(sPreTargetPassThruAction)))
		{
            ModelLogger.getDefaultLogger().debug("Invalid value has been given, "
                    + sPreTargetPassThruAction + ", forcing the value to be the default.");
			if (m_sPreTargetPassThruAction.equalsIgnoreCase("delete"))
			{
				return;
			}
			sPreTargetPassThruAction = "delete";
		}
		if (isUndoSupported())
		{
			undoableEditHappened(new SetPreTargetPassThruActionUndoable(m_sPreTargetPassThruAction, sPreTargetPassThruAction));
		}
		m_sPreTargetPassThruAction = sPreTargetPassThruAction;
		fireModelChangedEvent("SQLJoinTransformModel:TargetPassThroughActionChanged", null);
	}

	/**
	 * Specifies what action to take on the target table before a pass-through load.
	 */
	public String getPreTargetPassThruAction()
	{
		return m_sPreTargetPassThruAction;
	}

	/**
	 * Changes the indication to proc SQL of whether to suggest a sort merge join to the DBMS.
	 */
	public void setSuggestSortMergeJoin(boolean bSuggestSortMerge)
	{
		// When true, getGeneratedCode adds "magic = 102" to the proc sql options and, for SPDS
		// tables, to the SPDS option lists, and saveToOMR stores it as the magic property.
		if (m_bSuggestSortMergeJoin == bSuggestSortMerge)
		{
			return;
		}

		if (isUndoSupported())
		{
			undoableEditHappened(new SetSuggestSortMergeJoinUndoable(m_bSuggestSortMergeJoin, bSuggestSortMerge));
		}
		m_bSuggestSortMergeJoin = bSuggestSortMerge;
		fireModelChangedEvent("SQLJoinTransformModel:SuggestSortMergeChanged", null);
	}

	/**
	 * Indicates if proc SQL should suggest a sort merge join or not.
	 */
	public boolean isSuggestSortMergeJoin()
	{
		return m_bSuggestSortMergeJoin;
	}

	public boolean isValidateAvailable()
	{
		return true;
	}	

	public boolean isDebug()
	{
		return m_bIsDebug;
	}
	
	public void setIsDebug(boolean bDebug)
	{
		if (m_bIsDebug == bDebug)
		{
			return;
		}

		if (isUndoSupported())
		{
			undoableEditHappened(new SetDebugUndoable(m_bIsDebug, bDebug));
		}
		m_bIsDebug = bDebug;
		fireModelChangedEvent("SQLJoinTransformModel:DebugChanged", null);
	}

	/**
	 * Sets the buffer size passed to proc SQL; an empty value omits the option.
	 * @param sBufferSize
	 */
	public void setBufferSize(String sBufferSize)
	{
		// getGeneratedCode trims the value only to test for emptiness, so a value made of spaces
		// omits the option, while a non-blank value is written untrimmed after "buffersize = ".
		if (m_sBufferSize.equals(sBufferSize))
		{
			return;
		}

		if (isUndoSupported())
		{
			undoableEditHappened(new SetBufferSizeUndoable(m_sBufferSize, sBufferSize));
		}

		m_sBufferSize = sBufferSize;
		fireModelChangedEvent("SQLJoinTransformModel:BufferSizeChanged", null);
	}

	/**
	 * Returns the buffer size passed to proc SQL.
	 */
	public String getBufferSize()
	{
		return m_sBufferSize;
	}

	private class SetBufferSizeUndoable
		extends AbstractUndoableEdit
	{

		private String m_oldBufferSize;
		private String m_newBufferSize;

		public SetBufferSizeUndoable(String oldBufferSize, String newBufferSize)
		{
			m_oldBufferSize = oldBufferSize;
			m_newBufferSize = newBufferSize;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();
			setBufferSize(m_oldBufferSize);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();
			setBufferSize(m_newBufferSize);
		}
	}

	public void setMaxInputRows(String sMaxInputRows)
	{
		// Compared to the empty string without trimming, unlike the buffer size, and written after
		// "inobs = " both on the proc sql statement and in the SPDS option lists.
		if (m_sMaxInputRows.equals(sMaxInputRows))
		{
			return;
		}

		if (isUndoSupported())
		{
			undoableEditHappened(new SetMaxInputRowsUndoable(m_sMaxInputRows, sMaxInputRows));
		}

		m_sMaxInputRows = sMaxInputRows;
		fireModelChangedEvent("SQLJoinTransformModel:InObsChanged", null);
	}

	public String getMaxInputRows()
	{
		return m_sMaxInputRows;
	}

	private class SetMaxInputRowsUndoable
		extends AbstractUndoableEdit
	{

		private String m_oldInObs;
		private String m_newInObs;

		public SetMaxInputRowsUndoable(String oldInObs, String newInObs)
		{
			m_oldInObs = oldInObs;
			m_newInObs = newInObs;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();
			setMaxInputRows(m_oldInObs);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();
			setMaxInputRows(m_newInObs);
		}
	}

	public void setMaxOutputRows(String sMaxOutputRows)
	{
		// Treated like the inobs value, but written after "outobs = ".
		if (m_sMaxOutputRows.equals(sMaxOutputRows))
		{
			return;
		}

		if (isUndoSupported())
		{
			undoableEditHappened(new SetMaxOutputRowsUndoable(m_sMaxOutputRows, sMaxOutputRows));
		}

		m_sMaxOutputRows = sMaxOutputRows;
		fireModelChangedEvent("SQLJoinTransformModel:OutobsChanged", null);
	}

	public String getMaxOutputRows()
	{
		return m_sMaxOutputRows;
	}

	private class SetMaxOutputRowsUndoable
		extends AbstractUndoableEdit
	{

		private String m_oldOutObs;
		private String m_newOutObs;

		public SetMaxOutputRowsUndoable(String oldOutObs, String newOutObs)
		{
			m_oldOutObs = oldOutObs;
			m_newOutObs = newOutObs;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();
			setMaxOutputRows(m_oldOutObs);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();
			setMaxOutputRows(m_newOutObs);
		}
	}

	public void setThreads(String sThreads)
	{
		if (m_sThreads.equals(sThreads))
		{
			return;
		}

		// Values outside THREAD_VALUES fall back to "systemdefault", as in
		// setPreTargetPassThruAction. "systemdefault" adds nothing to the proc sql statement; any
		// other allowed value is appended verbatim after a space.
		if (!(Arrays.asList(THREAD_VALUES).contains(sThreads)))
		{
            ModelLogger.getDefaultLogger().debug("Invalid value has been given, "
                    + sThreads + ", forcing the value to be the default.");
			if (m_sThreads.equalsIgnoreCase("systemdefault"))
			{
				return;
			}
			sThreads = "systemdefault";
		}
		if (isUndoSupported())
		{
			undoableEditHappened(new SetThreadsUndoable(m_sThreads, sThreads));
		}
		m_sThreads = sThreads;
		fireModelChangedEvent("SQLJoinTransformModel:ThreadsChanged", null);
	}

	public String getThreads()
	{
		return m_sThreads;
	}

	private class SetThreadsUndoable
		extends AbstractUndoableEdit
	{

		private String m_oldThreads;
		private String m_newThreads;

		public SetThreadsUndoable(String oldThreads, String newThreads)
		{
			m_oldThreads = oldThreads;
			m_newThreads = newThreads;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();
			setThreads(m_oldThreads);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();
			setThreads(m_newThreads);
		}
	}

	public void setSPDSParallelJoin(String sSPDSParallelJoin)
	{
		// Same checks as setThreads, against SPDS_PARALLEL_VALUES, with "systemdefault" as the
		// fallback value.
		if (m_sSPDSParallelJoin.equals(sSPDSParallelJoin))
		{
			return;
		}

		if (!(Arrays.asList(SPDS_PARALLEL_VALUES).contains(sSPDSParallelJoin)))
		{
            ModelLogger.getDefaultLogger().debug("An invalid value has been given, "
                    + sSPDSParallelJoin + ", forcing the value to be the default.");
			if (m_sSPDSParallelJoin.equalsIgnoreCase("systemdefault"))
			{
				return;
			}
			sSPDSParallelJoin = "systemdefault";
		}

		if (isUndoSupported())
		{
			undoableEditHappened(new SetSPDSParallelJoinUndoable(m_sSPDSParallelJoin, sSPDSParallelJoin));
		}

		m_sSPDSParallelJoin = sSPDSParallelJoin;
		fireModelChangedEvent("SQLJoinTransformModel:SpdsParallelJoinChanged",  null);

	}

	public String getSPDSParallelJoin()
	{
		return m_sSPDSParallelJoin;
	}

	private class SetSPDSParallelJoinUndoable
		extends AbstractUndoableEdit
	{

		private String m_oldSPDSParallelJoin;
		private String m_newSPDSParallelJoin;

		public SetSPDSParallelJoinUndoable(String oldSPDSParallelJoin, String newSPDSParallelJoin)
		{
			m_oldSPDSParallelJoin = oldSPDSParallelJoin;
			m_newSPDSParallelJoin = newSPDSParallelJoin;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();
			setSPDSParallelJoin(m_oldSPDSParallelJoin);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();
			setSPDSParallelJoin(m_newSPDSParallelJoin);
		}
	}

	/**
	 * These options are passed on to SPDS in the generated code.
	 */
	public void setSPDSOptions(String sSPDSOptions)
	{
		// Compared without case, so a new value that differs from the current one only in letter
		// case is not stored and fires no event.
		if (m_sSPDSOptions.equalsIgnoreCase(sSPDSOptions))
		{
			return;
		}
		if (isUndoSupported())
		{
			undoableEditHappened(new SetSPDSOptionsUndoable(m_sSPDSOptions, sSPDSOptions));
		}
		m_sSPDSOptions = sSPDSOptions;
		fireModelChangedEvent("SQLJoinTransformModel:AdditionalSpdsOptionsChanged", null);
	}

	public String getSPDSOptions()
	{
		return m_sSPDSOptions;
	}

	private class SetSPDSOptionsUndoable
		extends AbstractUndoableEdit
	{

		private String m_oldSPDSOptions;
		private String m_newSPDSOptions;

		public SetSPDSOptionsUndoable(String oldSPDSOptions, String newSPDSOptions)
		{
			m_oldSPDSOptions = oldSPDSOptions;
			m_newSPDSOptions = newSPDSOptions;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();
			setSPDSOptions(m_oldSPDSOptions);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();
			setSPDSOptions(m_newSPDSOptions);
		}
	}

	public void setAutoJoinEnabled(boolean bAutoJoin)
	{
		// Persisted as the AutoJoin property; loadFromOMR falls back to YES when the property is
		// missing.
		if (m_bAutoJoin == bAutoJoin)
		{
			return;
		}

		if (isUndoSupported())
		{
			undoableEditHappened(new SetAutoJoinUndoable(m_bAutoJoin, bAutoJoin));
		}
		m_bAutoJoin = bAutoJoin;
		fireModelChangedEvent("SQLJoinTransformModel:AutoJoinChanged", null);
	}

	public boolean isAutoJoinEnabled()
	{
		return m_bAutoJoin;
	}

	private class SetAutoJoinUndoable
		extends AbstractUndoableEdit
	{

		private boolean m_oldAutoJoin;
		private boolean m_newAutoJoin;

		public SetAutoJoinUndoable(boolean oldAutoJoin, boolean newAutoJoin)
		{
			m_oldAutoJoin = oldAutoJoin;
			m_newAutoJoin = newAutoJoin;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();
			setAutoJoinEnabled(m_oldAutoJoin);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();
			setAutoJoinEnabled(m_newAutoJoin);
		}
	}


	private class SetDebugUndoable
		extends AbstractUndoableEdit
	{

		private boolean m_oldDebug;
		private boolean m_newDebug;

		public SetDebugUndoable(boolean oldDebug, boolean newDebug)
		{
			m_oldDebug = oldDebug;
			m_newDebug = newDebug;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();
			setIsDebug(m_oldDebug);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();
			setIsDebug(m_newDebug);
		}
	}
		
	protected void updatePortDescriptions()
	{
		// Does nothing while m_bUpdatePortDescriptions is false, which addInput uses to collapse
		// the several port changes of one join insertion into a single rebuild.
		if (!(m_bUpdatePortDescriptions))
		{
			return;
		}

		// Each element of the query's port list is itself a four-item list, read with these
		// positions: port name, source object, container, join side.
		final int iPortName = 0;
		final int iSourceObject = 1;
		final int iSourceContainer = 2;
		final int iJoinSide = 3;

		startCompoundUndoable();
		try
		{
			List lNewPorts = m_query.getPortDescriptions();		
			int oldSize = m_lInputPortDescriptions.size();
			List lOldPortDescriptions = new ArrayList();
			lOldPortDescriptions.addAll(m_lInputPortDescriptions);
			int newSize = lNewPorts.size();
			Map hmMovedSourceTables = new HashMap();
			// When the query now reports fewer ports, each remaining new port whose source sat at
			// a different old index is recorded with its old 0-based index, so the right old port
			// can be disconnected below.
			if (newSize < oldSize)
			{
				// Record the sources that moved to another port before ports are removed.
				for (int iNewPort = 0; iNewPort < newSize; iNewPort++)
				{
		            List lChanges = (List)lNewPorts.get(iNewPort);
		            IObject newSource = (IObject) lChanges.get(iSourceObject);
		            for (int iOldPort = 0; iOldPort < m_lInputPortDescriptions.size(); iOldPort++)
		            {
			            ISQLPort port = (ISQLPort) m_lInputPortDescriptions.get(iOldPort);
			            IObject oldSource = port.getObject();
			            if ((oldSource == newSource) && (iNewPort != iOldPort))
			            {
			            	hmMovedSourceTables.put(newSource, new Integer(iOldPort));
			            }
		            }
				}
			}
			// Walks a copy of the old ports, so removing entries from the live list inside the
			// loop does not disturb the walk.
			for (int iOldPort = 0; iOldPort < lOldPortDescriptions.size(); iOldPort++)
			{
				ISQLPort oldPort = (ISQLPort)lOldPortDescriptions.get(iOldPort);
				if (iOldPort < newSize)
				{
	                List lChanges = (List)lNewPorts.get(iOldPort);
	                String sName = oldPort.getName();
	                String sNewName = (String) lChanges.get(iPortName);
	                // InputUpdated fires only when the name really changed; the container and join
	                // side are copied every time.
	                if (!sName.equals(sNewName))
	                {
	                    updatePortDescriptionName(iOldPort+1, sNewName);
	                }
	                oldPort.setName(sNewName);                
	                oldPort.setObjectContainer((IObject) lChanges.get(iSourceContainer));
	                oldPort.setJoinSide((String) lChanges.get(iJoinSide));
	                IObject oldSource = oldPort.getObject();
	                IObject newSource = (IObject) lChanges.get(iSourceObject);
	                // On a change of source, the old table is disconnected from this port and the
	                // new one is connected, but only when it is among the transform's data
	                // sources.
	                if (newSource != oldSource)
	                {
	                    oldPort.setObject(newSource);
	                    if (newSource == null)
	                    {
	                        if (oldSource != null)
	                        {
	                            ITable table = ((ISourceTable)oldSource).getAliasedTable();
	                            disconnectDataSource(table, iOldPort+1);
	                        }
	                    }
	                    else
	                    {
	                        if (oldSource != null)
	                        {
	                            ITable table = ((ISourceTable)oldSource).getAliasedTable();
	                            disconnectDataSource(table, iOldPort+1);
	                        }
	                        ITable table = ((ISourceTable)newSource).getAliasedTable();
	            			// The stored index is 0-based and compared with this port's 1-based
	            			// number. Old ports [A, B, C] becoming [A, C]: C was at index 2, so at
	            			// port 2 the values match, C is disconnected from port 3 and connected
	            			// to port 2.
	            			Object oldPortInteger = hmMovedSourceTables.get(newSource);
	            			if (oldPortInteger != null)
	            			{
	            				int iOldPortInteger = ((Integer) oldPortInteger).intValue();
	            				if (iOldPortInteger == (iOldPort+1))
	            				{
	                                disconnectDataSource(table, iOldPortInteger+1);
	            				}
	            			}
	                        
	                        // A table that is not a data source, such as one only referenced by
	                        // the query, is not connected to the port.
	                        if (containsInDataSources(table))
	                        {
	                            connectDataSource(table, iOldPort + 1);
	                        }
	                    }
	                }				
				}
				else
				{
					// remove the port.
					int iPortRemoved = m_lInputPortDescriptions.size() - 1;
					// Each old port past the new size removes the current last port: going from 3
					// to 2 ports, the pass for index 2 disconnects its table and removes list
					// entry 2.
					ISQLPort port = (ISQLPort) m_lInputPortDescriptions.get(iPortRemoved);
					IObject source = port.getObject();
					if (source != null)
					{
						ITable table = ((ISourceTable) source).getAliasedTable();
						disconnectDataSource(table, iPortRemoved + 1);
					}
					m_lInputPortDescriptions.remove(iPortRemoved);
					deleteInputImpl(oldPort, iPortRemoved + 1);
				}
			}
	
			if (newSize > oldSize)
			{
				// New ports are appended after the old ones and announced with their 1-based
				// numbers, then connected when their table is a data source.
				for (int iNewPort = oldSize; iNewPort < lNewPorts.size(); iNewPort++)
				{
					List lChanges = (List) lNewPorts.get(iNewPort);
					ISQLPort port = new BaseSQLPort(createIDForNewObject(), getModel());
					port.setName(((String) lChanges.get(iPortName)));
					IObject object = (IObject) lChanges.get(iSourceObject);
					port.setObject(object);
					port.setObjectContainer((IObject) lChanges.get(iSourceContainer));
					port.setJoinSide((String) lChanges.get(iJoinSide));
		
					m_lInputPortDescriptions.add(port);
		
					addInputImpl(port, iNewPort + 1);
					if (object != null)
					{
						ITable table = ((ISourceTable) object).getAliasedTable();
						if (containsInDataSources(table))
						{
							connectDataSource(table, iNewPort + 1);
						}
					}
				}
			}
		}
		finally
		{
			endCompoundUndoable();
		}
	}

    /**
     * Gets the query for the transform
     * @return query
     * 
     */
    public IQuery getQuery()
    {
    	return m_query;
    }

    /**
     * Returns all SQL source tables of the query and its subqueries.
     * @return the source tables
     */
    public ISourceTable[] getAllQuerySourceTables()
    {
        // Top-level sources come first, then subquery sources; the result is empty while m_query
        // is null.
        List lAllQuerySources = new ArrayList();
        if (m_query != null)
        {
	        lAllQuerySources.addAll(m_query.getQuerySourceTableList());
	        lAllQuerySources.addAll(m_query.getSubquerySourceTableList());
        }
        return (ISourceTable[])
        		lAllQuerySources.toArray(new ISourceTable[lAllQuerySources.size()]);
    }

    public void disconnectDataSource(IDataObject table, int iPortIndex)
    {
        // The event fires before the undo edit is recorded; undo and redo of that edit only fire
        // the opposite or same event again.
        fireModelChangedEvent("DataTransform.DataSourceRemoved", table,
                                    new Integer(iPortIndex));

        if (isUndoSupported())
        {
            undoableEditHappened(new DisconnectDataSourceUndoable(table, iPortIndex));
        }        
    }

    public void connectDataSource(IDataObject table, int iPortIndex)
    {
        // Same order as disconnectDataSource, with the events reversed.
        fireModelChangedEvent("DataTransform.DataSourceAdded", table,
        						new Integer(iPortIndex));

        if (isUndoSupported())
        {
            undoableEditHappened(new ConnectDataSourceUndoable(table, iPortIndex));
        }        
    }

    /**
     * Gets the first data target, or null if there is none.
     * 
     * @return the data target
     */
	public IDataObject getDataTarget()
	{
		// Returns only the first target when there are several.
		if (getDataTargetsCount() > 0)
		{
			return getDataTargets()[0];
		}
		
		return null;
	}
	
	/**
	 * Adds a new clause to the query in this model.
	 *
	 * @param type indicating what type of clause to add.
	 * @return the newly created clause.
	 */
	public IClause addClause(ClauseType type)
	{
		return m_query.addClause(type);
	}
	
	/**
	 * Removes a clause from the query in this model.
	 *
	 * @param clause to remove.
	 */
	public void removeClause(IClause clause)
	{
		m_query.removeClause(clause);
	}
	
	/**
	 * Returns the clause of the given type from the query.
	 */
	public IClause getClause(ClauseType type)
	{
		return m_query.getClause(type);
	}
	
	/**
	 * Returns this model followed by the clauses of the query.
	 */
	public IClause[] getClauses()
	{
		List lClauses = new ArrayList();
		// This model heads the list as the FROM clause, which is the type getClauseType reports,
		// followed by the query's own clauses.
		lClauses.add(this);
		lClauses.addAll(Arrays.asList(m_query.getClauses()));
		return (IClause[]) lClauses.toArray(new IClause[lClauses.size()]);
	}
	
	/**
	 * Not supported.
	 */
	public void removeSQLSource(ISQLSource source) {
		// intentionally blank
	}
	
	/**
	 * Not supported.
	 */
	public void addSQLSource(ISQLSource source) {
		// intentionally blank
	}
	
	/**
	 * Not supported
	 */
	public void setParentQuery(IQuery query) {
		// intentionally blank
	}
	
	/**
	 * Returns the parent query.
	 */
	public IQuery getParentQuery()
	{
		// The transform acts as a clause whose parent query is its own query, so clause code that
		// walks up to a parent query lands on m_query.
		return m_query;
	}
	
	public ClauseType getClauseType()
	{
		return ClauseType.FROM;
	}
	
	/**
     * Handles notifications from the query and the tables it uses.
     */
    public void notify(NotifyEvent ev)
    {
    	// Three separate tests follow, and one event can trigger more than one of them.
    	Object obj = ev.getSource();
        int type = ev.getType();
        // type 1: the query has changed.
        if (type == NotifyEvent.OBJECT_CHANGED && ev.getSource() == m_query)
        {
        	fireModelChangedEvent("SQLJoinTransformModel:QueryChanged",  null);
        }
        
        // type 10: the query's ports may have changed.
        if(obj instanceof IQuery && type == BaseQuery.PORT_CHANGED)
        {
        	// Port rebuilds triggered here are skipped while addInput has port updates switched
        	// off.
        	updatePortDescriptions();
        }

        ModelEvent mdEv = ev.getModelEvent();
        if(mdEv != null)
        {
	        String sType = mdEv.getType();
	        // On a library change of a physical table, each query source that aliases it and is
	        // not waiting for an upload-library move triggers a recompute; a source that will move
	        // is left to the event its move sends.
	        if(obj instanceof IPhysicalTable
	        	&& "PhysicalTable:LibraryChanged".equals(sType)) //$NON-NLS-1$
	        {
	        	//on physical table library change look to all ISourceTable and verify 
	        	//that this transform still supports pass thru
	        	ISourceTable[] srcs = getSourceTablesForAliasTable((IPhysicalTable)obj);
	        	for(int i=0; i<srcs.length; i++)
	        	{
	        		//in case source table is a work table it will send an event out when library assignment
	        		//has been moved, so we do not need to update now, just wait for move event
	        		if(!srcs[i].isMoveTableToUploadLibrary())
	        		{
	        			updateSourceTableTypesAttributes();
	        			updateDBMSType();
	        		}
	        	}
	        	// A library change on the query's target table also recomputes target
	        	// pass-through.
	        	if(obj == m_query.getTargetTable())
	        	{
	        		updateTargetTableTypesAttributes();
	        	}
	        }
			else if(obj instanceof ISourceTable
				&& "SQLSourceTable:DbmsLibraryChanged".equals(sType)) //$NON-NLS-1$
			{
				//if the source table that is changing is known to our collection
				//then update our state, if its not known to us then the list will
				//not contain it and there is nothing for us to do
				List sourceTables = Arrays.asList(getAllQuerySourceTables());
				// Only source tables that belong to this query, including its subqueries, trigger
				// a recompute.
				if(sourceTables.contains(obj))
				{
					updateSourceTableTypesAttributes();
					updateDBMSType();
				}
			}
			else if(obj == m_query && "SQLObject:QueryTableRemoved".equals(sType)) //$NON-NLS-1$
			{
				// After the query drops a table, the SPDS and pass-through flags and the DBMS type
				// are worked out again from the remaining sources.
				updateSourceTableTypesAttributes();
				updateDBMSType();
			}
        }
    }
    
    /**
     * Returns the array of source tables for the aliased table.
     * 
     * @param table - physical table
     * @return array of ISourceTable
     */
    private ISourceTable[] getSourceTablesForAliasTable(IPhysicalTable table)
    {
    	List matches = new ArrayList();
    	
    	// Aliased tables are compared by identity, so each source table that wraps this exact
    	// table object is returned.
    	ISourceTable srcs[] = getAllQuerySourceTables();
    	for(int i=0; i<srcs.length; i++)
    	{
    		if(srcs[i].getAliasedTable() == table)
    		{
    			matches.add(srcs[i]);
    		}
    	}
    	
    	return (ISourceTable[])matches.toArray( new ISourceTable[matches.size()]);
    }

    /**
     * Indexes are generated within getGeneratedCode, so nothing is added here.
     */
	public ICodeSegment getGenerateTableIndexes(ICodeSegment codeSegment)
		throws
			CodegenException,
			MdException,
			RemoteException,
			BadServerDefinitionException,
			BadLibraryDefinitionException, ServerException
	{
	
		// Returns the segment unchanged; getGeneratedCode writes the index code itself in the
		// etls_completeTarget macro.
		return codeSegment;
	}
	
	/**
	 * Generates the PROC SQL code for the join.
	 */
	public ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean validateCode)
		throws
			CodegenException,
			MdException,
			RemoteException,
			BadServerDefinitionException,
			BadLibraryDefinitionException, ServerException
	{ 
		// Generate the common code first
		super.getGeneratedCode(codeSegment, validateCode);
		
        // The query's target is cast to a physical table; the code below relies on its DBMS type
        // and view flag.
        IPhysicalTable target = (IPhysicalTable)m_query.getTargetTable();
        
		ISourceTable[] sourceTables = getAllQuerySourceTables();
        List movedSourceTables = new ArrayList();
        // Outside validation, tables due for the upload library emit their move code first and are
        // remembered so their clean-up code can be written at the end.
        if(!validateCode)
        {
            //call genCode on all source tables that are move
            //to service library
            for(int i=0; i<sourceTables.length; i++)
            {
                ISourceTable table = sourceTables[i];
                if(table.isMoveTableToUploadLibrary())
                {
                    table.moveTableToUploadLibrary(codeSegment);
                    movedSourceTables.add(table);
                }
            }
        }

    	// Both flags are saved here and restored in the finally block, so the narrowing below
    	// applies only to this generation run.
    	boolean passthru = isPassThru();
		boolean targetPassthru = m_bTargetIsPassThru;
		try
		{
			boolean isDebug =  isDebug();
			// Any parallel-join value other than "systemdefault", compared without case, counts as
			// set.
			boolean isSPDSParallelJoin = !("systemdefault"
				.equalsIgnoreCase(getSPDSParallelJoin()));

			//update the passthru back to the legal state.
			if(passthru)
			{
				// A chosen pass-through is kept only if it is still enabled: if the last source
				// check found unequal deployed components, isPassThruEnabled is false and the join
				// is generated without pass-through.
				setPassThru(isPassThruEnabled());
			}

			if(targetPassthru)
			{					
				// Target pass-through survives only when the effective pass-through is on and the
				// target pass-through check passed.
				m_bTargetIsPassThru = isPassThru() && m_bTargetPassThruEnabled;
			}
	
			boolean targetIsView = target.isView();
	
			// The etls_prepareTarget macro is written only when generating, not validating, and
			// only for a pass-through target that is not a view.
			if (!validateCode && m_bTargetIsPassThru && !targetIsView)
			{
				codeSegment.addSourceCode("%macro etls_prepareTarget();\n").indent();
	
				// With "delete" the target is dropped, recreated empty and etls_tableExist is set
				// to 0; any other action tests whether the table exists, creates it when missing
				// and otherwise empties it.
				if ("delete".equals(m_sPreTargetPassThruAction))
				{
					genTableDelete(codeSegment, target);
					target.getDBMSType().create(codeSegment,
							target, false, false, false, false, "", null);
					codeSegment.addSourceCode("%let etls_tableExist = 0;\n\n");
				}
				else
				{
					target.genTableExist(codeSegment);
					target.getDBMSType().create(
							codeSegment,
							target,
							true,
							false, false, false, "", this);				
					codeSegment.addSourceCode("%else; \n")
						.addSourceCode("%do;\n").indent();
					// Remove all rows from the existing target table, except for Hadoop and SASHDAT targets.
					{
					    // Rows are deleted from an existing target unless its DBMS type is
					    // HADOOPType or SASHDATType; those targets are written later with "insert
					    // overwrite table".
					    if (!(target.getDBMSType() instanceof HADOOPType ||
					    	  target.getDBMSType() instanceof SASHDATType))
					    {
							target.getDBMSType().deleteAllRows(codeSegment, target, true);
					    }
					}
	
					codeSegment.unIndent().addSourceCode("%end;\n\n");
				}
				codeSegment.unIndent()
						.addSourceCode("%mend etls_prepareTarget;\n")
						.addSourceCode("%etls_prepareTarget;\n\n");
			}
	
		//On target not passthru or a view target just delete the table
		//otherwise delete is covered with create or statement above
		if((!m_bTargetIsPassThru || targetIsView) && !validateCode)
		{
			// When the target is not loaded through pass-through, or is a view, it is dropped
			// before the create statement; a pass-through target was already handled by the macro
			// above.
			genTableDelete(codeSegment, target);
		}
	
		//set the spds variables.
		boolean hasSPDSOptions = isDebug ||
							isSPDSParallelJoin ||
							!("").equals(m_sSPDSOptions) ||
							m_bSuggestSortMergeJoin ||
							!("").equals(m_sMaxInputRows) ||
							!("").equals(m_sMaxOutputRows);

		// hasSPDSOptions is true when any of debug, a parallel-join value, SPDS options,
		// sort-merge, inobs or outobs is set; buffer size and threads do not count.
		if (isDebug)
		{
			codeSegment.addSourceCode("%let etls_sasTrace = %sysfunc(getoption(sastrace));\n")
				.addSourceCode("%let etls_fullSTimer = %sysfunc(getoption(fullstimer));\n")
				.addSourceCode("%let etls_sqlIpTrace = %sysfunc(getoption(sql_ip_trace));\n")
				.genDebugOptionCode();
		}

		//The SPDS options are set through the spdssqlr macro variable when not in pass-through
		if(!validateCode)
		{
			// Without pass-through, SPDS options go into spdssqlr. Debug on with inobs "10" and
			// nothing else set gives "%let spdssqlr =  _method inobs = 10;". SPDS tables with no
			// options emit an empty assignment instead.
			if (!isPassThru() && m_bSPDSTables && hasSPDSOptions)
			{
				codeSegment.addSourceCode("%let spdssqlr = ");
				if (isDebug)
				{
					codeSegment.addSourceCode(" _method");
				}
				if (isSPDSParallelJoin)
				{
					codeSegment.addSourceCode(" ").addSourceCode(m_sSPDSParallelJoin);
				}
				if (!("").equals(m_sMaxInputRows))
				{
					codeSegment.addSourceCode(" inobs = ").addSourceCode(m_sMaxInputRows);
				}
				if (!("").equals(m_sMaxOutputRows))
				{
					codeSegment.addSourceCode(" outobs = ").addSourceCode(m_sMaxOutputRows);
				}
				if (m_bSuggestSortMergeJoin)
				{
					codeSegment.addSourceCode(" magic = 102");
				}
				if (!("").equals(m_sSPDSOptions))
				{
					codeSegment.addSourceCode("\n").indent().addSourceCode(m_sSPDSOptions)
						.addSourceCode("\n").unIndent();
				}
				codeSegment.addSourceCode(";\n\n");
			}
			else if (!isPassThru() && m_bSPDSTables && !hasSPDSOptions)
			{
				codeSegment.addSourceCode("%let spdssqlr = ;\n\n");
			}
		}
	
		//check for mapping warnings and unmapped target columns to set target columns to missing value
		generateMappingWarnings(codeSegment, getOrdinaryMappings());
		// The unmapped target columns are reported in a data _null_ step with a put message before
		// the proc sql step.
		IColumn[] unmappedColumns = getOrdinaryUnmappedTargetColumns(null);
		if (unmappedColumns != null && unmappedColumns.length > 0)
		{
			codeSegment.addSourceCode("data _null_;\n").indent()
					   .genPutStatement(MessageFormat.format(
					   		RB.getStringResource("SQLJoinTransformModel.UnmappedSetMissing.comment.notrans"),
							codeSegment.makeColumnList(Arrays.asList(unmappedColumns),
									   "   ",
									   false,
									   ",")))
					   .unIndent()
					   .addSourceCode("run;\n\n");
		}

		// proc sql statement and its options		
		codeSegment.addSourceCode("proc sql");
		// Option order: noexec when validating, _method, magic, buffersize, inobs, outobs,
		// threads, then SQL options on their own line. Validation with inobs "100" and all else at
		// defaults gives "proc sql noexec inobs = 100;".
		if (validateCode)
		{
			codeSegment.addSourceCode(" noexec");
		}
		if (isDebug)
		{
			codeSegment.addSourceCode(" _method");
		}
		if (m_bSuggestSortMergeJoin)
		{
			codeSegment.addSourceCode(" magic = 102");
		}
		if(!("").equals(m_sBufferSize.trim()))
		{
			codeSegment.addSourceCode(" buffersize = ").addSourceCode(m_sBufferSize);
		}
		if (!("").equals(m_sMaxInputRows))
		{
			codeSegment.addSourceCode(" inobs = ").addSourceCode(m_sMaxInputRows);
		}
		if (!("").equals(m_sMaxOutputRows))
		{
			codeSegment.addSourceCode(" outobs = ").addSourceCode(m_sMaxOutputRows);
		}
		if (!("systemdefault".equalsIgnoreCase(m_sThreads)))
		{
			codeSegment.addSourceCode(" ").addSourceCode(m_sThreads);
		}

		if(m_sSQLOptions.trim().length() > 0)
		{
			codeSegment.addSourceCode("\n").indent()
					.addSourceCode(m_sSQLOptions)
					.addSourceCode("\n")
					.unIndent();
		}				   
		codeSegment.addSourceCode(";\n").indent();

		// Get the first data source table.
		IPhysicalTable sourceTable = (IPhysicalTable)getDataSources()[0];
		
		// connect to the database.
		if (isPassThru() && sourceTable != null)
		{
			// The connection uses the DBMS type of the first data source table, which also serves
			// for every execute block below.
			sourceTable.getDBMSType().genConnect(codeSegment, sourceTable);
		}
	
		// Generate anything specified for the SPDS options.
		if (sourceTable != null && isPassThru() && m_bSPDSTables && hasSPDSOptions)
		{			
			// With pass-through, the SPDS options are sent as a reset statement inside an execute
			// block instead of through spdssqlr.
			sourceTable.getDBMSType().genExecuteBegin(codeSegment, sourceTable, "");
			codeSegment.addSourceCode("reset\n").indent();
			if (isDebug)
			{
				codeSegment.addSourceCode(" _method\n");
			}
			if (isSPDSParallelJoin)
			{
				codeSegment.addSourceCode(" ").addSourceCode(m_sSPDSParallelJoin).addSourceCode("\n");
			}
			if (!("").equals(m_sMaxInputRows))
			{
				codeSegment.addSourceCode(" inobs = ").addSourceCode(m_sMaxInputRows).addSourceCode("\n");
			}
			if (!("").equals(m_sMaxOutputRows))
			{
				codeSegment.addSourceCode(" outobs = ").addSourceCode(m_sMaxOutputRows).addSourceCode("\n");
			}
			if (!("").equals(m_sSPDSOptions))
			{
				codeSegment.addSourceCode(" ").addSourceCode(m_sSPDSOptions).addSourceCode("\n");
			}
			if (m_bSuggestSortMergeJoin)
			{
				codeSegment.addSourceCode(" magic = 102\n");
			}
			codeSegment.unIndent();
			sourceTable.getDBMSType().genExecuteEnd(codeSegment, sourceTable, "");
		}
	
		// A view or a target that is not loaded through pass-through uses "create ... as"; a
		// pass-through target gets an insert statement.
		boolean useCreateSyntax = (!m_bTargetIsPassThru || target.isView());
	
		// Begin the pass-through execute block for a pass-through target.
		if (m_bTargetIsPassThru)
		{			
			// The insert for a pass-through target runs inside an execute block of the first
			// source's DBMS, closed after the query code.
			sourceTable.getDBMSType().genExecuteBegin(codeSegment, sourceTable, "");
		}
		
		String desc = getCreateDescription();
		if(desc.length() > 0)
		{
			codeSegment.addCommentLine(desc);
		}
			   
		if(useCreateSyntax) 
		{
			// For insert statements: a pass-through HADOOPType or SASHDATType target gets "insert
			// overwrite table"; a SASIOIMPType target, or either of those two without
			// pass-through, gets "insert into table"; any other target gets "insert into".
			codeSegment.addSourceCode("create")
				.addSourceCode((target.isView()) ? " view " : " table ");		
		}
		else if((target.getDBMSType() instanceof HADOOPType) ||
				(target.getDBMSType() instanceof SASHDATType) ||
				(target.getDBMSType() instanceof SASIOIMPType))
		{
			// Hadoop and SASHDAT pass-through targets are overwritten.
			if (m_bTargetIsPassThru && ((target.getDBMSType() instanceof HADOOPType) ||
				(target.getDBMSType() instanceof SASHDATType)))
			{
				codeSegment.addSourceCode("insert overwrite table ");
			}
			else
			{	
				codeSegment.addSourceCode("insert into table ");		
			}
		}
		else
		{
			codeSegment.addSourceCode("insert into ");
		}

		// Set the table name for generation and a work table name for validation.
		String targetName = (!validateCode)
				? target.getFullNameQuotedAsNeeded(codeSegment, m_bTargetIsPassThru)
				: target.getLibref(codeSegment.getCurrentServer())
						+ "."
						+ codeSegment.getUniqueWorkTableName();

		// Outside validation this is the target's full name, quoted as needed for pass-through;
		// during validation it is the target's libref joined to a unique work table name from the
		// code segment.
		codeSegment.addSourceCode(targetName);
         
		//The target table options are taken from the query's options
        StringBuffer targetOptions = m_query.getTargetTableOptions();
        
		// Table options are built from the target's option model, using the query's target options
		// as input.
		ITransformTableOptions targetOptionModel = getTableOptionObject(target, false);
		String targetDataOptions = targetOptionModel.getTableOptions(false, "",targetOptions.toString(), codeSegment.getCurrentServer());
				
		// Without target pass-through a non-empty option string is written in parentheses after
		// the name; with pass-through only the AdditionalOptions definition is written, and
		// connection or service failures become ServerException.
		if(!m_bTargetIsPassThru && targetOptions != null && targetDataOptions.length() > 0)
		{
			codeSegment.addSourceCode("\n")	
				.addSourceCode("(").indent()
				.addSourceCode("\n")		
				.addSourceCode(targetDataOptions)								
				.unIndent()
				.addSourceCode("\n")
				.addSourceCode(")");		
		}
		else if(m_bTargetIsPassThru)
		{
			//When we insert into a passthru target table we still need to handle AdditionalOptions
			PhysicalTablePromptModelCollection optionModel = targetOptionModel.getOptionModel();
			if(optionModel != null)
			{
				IPromptDefinitionValue definition = optionModel.findDefinition("AdditionalOptions");
				if (definition != null)
				{
					try
					{
						codeSegment.addSourceCode(
							optionModel.getOptionsString(
								new IPromptDefinitionValue[]{ definition }, null, null));
					}
					catch (ServerConnectionException e)
					{
						throw new ServerException(e);
					}
					catch (ServiceException e)
					{
						throw new ServerException(e);
					}
				}
			}
		}
		
		if (useCreateSyntax)
		{
			codeSegment.addSourceCode(" as");
		}
		codeSegment.addSourceCode("\n");
        // The query emits the select, using the effective pass-through flag.
        m_query.getGeneratedCode(codeSegment, isPassThru());
        
		//End the execute block of a pass-through join with a pass-through target
		if (isPassThru() && m_bTargetIsPassThru && sourceTable != null)
		{
			codeSegment.addSourceCode("\n");
			sourceTable.getDBMSType().genExecuteEnd(codeSegment, sourceTable, "");
		}
		// Every pass-through run commits and disconnects; the execute block just above closes only
		// when the target also uses pass-through.
		if (isPassThru() && sourceTable != null)
		{
			sourceTable.getDBMSType().genExecuteCommit(codeSegment, sourceTable, "");			   
			sourceTable.getDBMSType().genDisconnect(codeSegment, sourceTable);
		}
			
		// Terminate the statement when not using pass-through
		if (!isPassThru())
		{
			// Outside pass-through the statement needs its own terminating semicolon.
			codeSegment.addSourceCode(";\n");
		}
		
		// The indent opened after the proc sql header is closed before quit.
		codeSegment.unIndent().addSourceCode("quit;\n\n");
	
		// generate the push down macro code if necessary
		codeSegment.genPushDownMacroCode();
			
		// write debug options back out
		if (isDebug) 
		{
			// Writes back the three settings captured into macro variables at the start of a debug
			// run.
			codeSegment.addSourceCode
				("options sql_ip_trace = &etls_sqlIpTrace sastrace = \"&etls_sasTrace\" &etls_fullSTimer ; \n\n");
		}
	
		// Set any needed return codes
		codeSegment.genRCSetCall("&sqlrc");
	
		//Call genCleanUpMovedTableCode on any moved tables
		for(int i=0; i<movedSourceTables.size(); i++)
	   	{
			// Clean-up code is written only for tables that emitted move code at the start, so
			// validation runs write none.
			ISourceTable table = (ISourceTable)movedSourceTables.get(i);
	   		table.genCleanUpMovedTableCode(codeSegment);
	   	}
		
	    // Indexes are created only when generating with index creation on, the pre-load action is
	    // "delete", the target is not a view, and its DBMS type reports indexes for it.
	    if (isGenerateIndexesOnTargetTables() && !validateCode)
		{
			IDBMSType targetType = target.getDBMSType();
			// Indexes are only created when the target is deleted before loading.
			if ("delete".equals(m_sPreTargetPassThruAction))
			{
				if (!target.isView())
				{
					if (targetType.hasIndexes(target))
					{
				    	codeSegment.addSourceCode("%macro etls_completeTarget();\n").indent();
				    	targetType.createIndexes2(codeSegment, target, null, "");
						codeSegment.unIndent().addSourceCode("%mend etls_completeTarget;\n")
								   .addSourceCode("%etls_completeTarget;\n\n");
					}
				}
			}
		}
		
		if (!validateCode)
		{
			// Condition-action code is written only when generating, never during validation.
			genCodeConditionCheck(codeSegment);
		}

		}
		finally
		{
			// Restored even when generation throws, together with resetting any moved source
			// tables.
			setPassThru(passthru);
			m_bTargetIsPassThru = targetPassthru;
			fixMovedTables();
		}
		
		return codeSegment;

	}

	protected void genCodeConditionCheck(ICodeSegment codeSegment)
		throws CodegenException,
		MdException,
		RemoteException,
		BadServerDefinitionException,
		BadLibraryDefinitionException, ServerException
	{
		// An empty set list writes nothing. Otherwise the etls_sqlRcCheck macro is defined and
		// called, with one %do block per recognised condition.
		IConditionActionSet[] conditionActions = getConditionActionSets();

		if (conditionActions.length == 0)
		{
			return;
		}

		codeSegment.addCommentLine(RB.getStringResource("SQLJoinTransformModel.RCCheck.msg.txt"));
		codeSegment.addSourceCode("%macro etls_sqlRcCheck; \n").indent();
		for (int iEvent = 0; iEvent < conditionActions.length; iEvent++)
		{
			IConditionActionSet lEvent = conditionActions[iEvent];
			String eventRole = lEvent.getUniqueIdentifier();
			// Only the three ids registered by createConditionActionSetTemplates produce code; any
			// other set is skipped.
			if(!"DIS_SETSUCCESS".equals(eventRole) && !"DIS_SETWARN".equals(eventRole) && !"DIS_SETERROR".equals(eventRole))
				continue;
			ICondition lEventCondition = lEvent.getCondition();
			// Each condition tests trans_rc, and each action is passed the job's NLS date-format
			// setting.
			codeSegment.addSourceCode(lEventCondition.getConditionMacroCall("trans_rc") + "\n");
			codeSegment.addSourceCode("%do; \n").indent();
			IConditionAction[] actions = lEvent.getActions();
			for (int iAction = 0; iAction < actions.length; iAction++)
			{
				codeSegment.addSourceCode(
					actions[iAction].getActionMacroCall(
						getJob().isUsingNLSDateFormat(), codeSegment));
			}
			codeSegment.unIndent().addSourceCode("%end; \n\n"); // end of if condition
		}
		codeSegment.unIndent().addSourceCode("%mend etls_sqlRcCheck; \n").addSourceCode(
			"%etls_sqlRcCheck; \n\n");
	}

	public boolean isChanged()
	{
		// Either a changed base model or a changed query counts as changed, which also drives the
		// early exit in saveToOMR.
		return (super.isChanged() || m_query.isChanged());
	}

	public boolean isComplete()
	{
		// User-written code skips the query completeness check, and getReasonsIncomplete leaves
		// out the query's reasons in the same case.
		return super.isComplete()
			&& (isUsingUserWrittenCode()
				|| m_query.isComplete());
	}

	public List getReasonsIncomplete()
	{
		List lReasons = super.getReasonsIncomplete();
		if (!isUsingUserWrittenCode() && !m_query.isComplete())
		{
			lReasons.addAll(m_query.getReasonsIncomplete());
		}
		return lReasons;
	}

	public void saveToOMR(OMRAdapter omr)
		throws MdException, RemoteException
	{
		// Nothing is written when neither the model nor the query has changed.
		if (!isChanged())
		{
			return;
		}
		super.saveToOMR(omr);
		ClassifierMap mdoCM = getClassifierMapObject(omr);
		// The classifier map carries the role "SQL" and the create description, followed by
		// thirteen VARCHAR properties under PROPERTY_SET_ROLE, booleans stored as YES or NO.
		mdoCM.setTransformRole("SQL");
		mdoCM.setDesc(this.m_sCreateDescription);

		// PropertyAtributes
		savePropertyToOMR(
			omr,
			mdoCM,
			PROPERTY_SET_ROLE,
			PROPERTY_NAME_PASSTHRU,
			PROPERTY_NAME_PASSTHRU,
			PROPERTY_NAME_PASSTHRU,
			(isPassThru()) ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO,
			Types.VARCHAR,
			0);

		savePropertyToOMR(
			omr,
			mdoCM,
			PROPERTY_SET_ROLE,
			PROPERTY_NAME_MAGIC,
			PROPERTY_NAME_MAGIC,
			PROPERTY_NAME_MAGIC,
			(isSuggestSortMergeJoin()) ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO,
			Types.VARCHAR,
			0);

		savePropertyToOMR(
			omr,
			mdoCM,
			PROPERTY_SET_ROLE,
			PROPERTY_NAME_TARGET_PASSTHRU,
			PROPERTY_NAME_TARGET_PASSTHRU,
			PROPERTY_NAME_TARGET_PASSTHRU,
			(isTargetPassThru()) ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO,
			Types.VARCHAR,
			0);

		savePropertyToOMR(
			omr,
			mdoCM,
			PROPERTY_SET_ROLE,
			PROPERTY_NAME_BUFFER_SIZE,
			PROPERTY_NAME_BUFFER_SIZE,
			PROPERTY_NAME_BUFFER_SIZE,
			getBufferSize(),
			Types.VARCHAR,
			0);

		savePropertyToOMR(
			omr,
			mdoCM,
			PROPERTY_SET_ROLE,
			PROPERTY_NAME_INOBS,
			PROPERTY_NAME_INOBS,
			PROPERTY_NAME_INOBS,
			getMaxInputRows(),
			Types.VARCHAR,
			0);

		savePropertyToOMR(
			omr,
			mdoCM,
			PROPERTY_SET_ROLE,
			PROPERTY_NAME_OUTOBS,
			PROPERTY_NAME_OUTOBS,
			PROPERTY_NAME_OUTOBS,
			getMaxOutputRows(),
			Types.VARCHAR,
			0);

		savePropertyToOMR(
			omr,
			mdoCM,
			PROPERTY_SET_ROLE,
			PROPERTY_NAME_PRETARGETPASSTHRUACTION,
			PROPERTY_NAME_PRETARGETPASSTHRUACTION,
			PROPERTY_NAME_PRETARGETPASSTHRUACTION,
			getPreTargetPassThruAction(),
			Types.VARCHAR,
			0);

		savePropertyToOMR(
			omr,
			mdoCM,
			PROPERTY_SET_ROLE,
			PROPERTY_NAME_SPDS_OPTIONS,
			PROPERTY_NAME_SPDS_OPTIONS,
			PROPERTY_NAME_SPDS_OPTIONS,
			getSPDSOptions(),
			Types.VARCHAR,
			0);

		savePropertyToOMR(
			omr,
			mdoCM,
			PROPERTY_SET_ROLE,
			PROPERTY_NAME_SPDSPARALLELJOIN,
			PROPERTY_NAME_SPDSPARALLELJOIN,
			PROPERTY_NAME_SPDSPARALLELJOIN,
			getSPDSParallelJoin(),
			Types.VARCHAR,
			0);

		savePropertyToOMR(
			omr,
			mdoCM,
			PROPERTY_SET_ROLE,
			PROPERTY_NAME_SQL_OPTIONS,
			PROPERTY_NAME_SQL_OPTIONS,
			PROPERTY_NAME_SQL_OPTIONS,
			getSQLOptions(),
			Types.VARCHAR,
			0);

		savePropertyToOMR(
			omr,
			mdoCM,
			PROPERTY_SET_ROLE,
			PROPERTY_NAME_THREADS,
			PROPERTY_NAME_THREADS,
			PROPERTY_NAME_THREADS,
			getThreads(),
			Types.VARCHAR,
			0);

		savePropertyToOMR(
			omr,
			mdoCM,
			PROPERTY_SET_ROLE,
			PROPERTY_NAME_AUTOJOIN,
			PROPERTY_NAME_AUTOJOIN,
			PROPERTY_NAME_AUTOJOIN,
			(isAutoJoinEnabled()) ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO,
			Types.VARCHAR,
			0);

		savePropertyToOMR(
			omr,
			mdoCM,
			PROPERTY_SET_ROLE,
			PROPERTY_NAME_DEBUG,
			PROPERTY_NAME_DEBUG,
			PROPERTY_NAME_DEBUG,
			(isDebug()) ? DEFAULT_VALUE_YES : DEFAULT_VALUE_NO,
			Types.VARCHAR,
			0);

      m_query.saveToOMR(omr);
		// The saved query is added as a transformation source of the classifier map.
		Select mdoQuery = (Select) omr.acquireOMRObject(m_query);
		// The saved query becomes a transformation source of the classifier map; loadFromOMR later
		// finds it there by its "CreateSelect" role.
		List lTranSrcs = mdoCM.getTransformationSources(false);
		lTranSrcs.add(mdoQuery);
		Root mdoSelect = omr.acquireOMRObject(m_query);
		Property property = findProperty(
			omr,
			mdoSelect,
			PROPERTY_TARGET_TABLE_SET_ROLE,
			PROPERTY_NAME_ADDITIONAL_OPTIONS,
			0);
		// Target-table properties found on the query are deleted; loadTransformTableOptionsFromOMR
		// has already moved their values into the target's option model.
		if (property != null)
		{
			deletePropertyFromOMR(
				omr,
				PROPERTY_TARGET_TABLE_SET_ROLE,
				PROPERTY_NAME_ADDITIONAL_OPTIONS);
		}
		property = findProperty(
			omr,
			mdoSelect,
			PROPERTY_TARGET_TABLE_SET_ROLE,
			PROPERTY_NAME_INSERTBUFF,
			0);
		if (property != null)
		{
			deletePropertyFromOMR(omr, PROPERTY_TARGET_TABLE_SET_ROLE, PROPERTY_NAME_INSERTBUFF);
		}

		setChanged(false);
	}

	public void loadFromOMR(OMRAdapter omr)
		throws MdException, RemoteException
	{
		boolean bFromImport = false;
		// The first transformation of the step is taken as the classifier map; with none, mdoCM
		// stays null and is fetched through getClassifierMapObject later.
		TransformationStep mdoStep = (TransformationStep) omr.acquireOMRObject(this);
		List lTransforms = (mdoStep).getTransformations();
		ClassifierMap mdoCM = null;
		if (!(lTransforms.isEmpty()))
		{
			mdoCM = (ClassifierMap) lTransforms.get(0);
			this.m_sCreateDescription = mdoCM.getDesc();
			List lTranSrcs = mdoCM.getTransformationSources();
			if (!(lTranSrcs.isEmpty()))
			{
				Select mdoSelect = null;
				// Find the query among the transformation sources.
				for (int i = 0; i < lTranSrcs.size(); i++)
				{
					// The query is the first transformation source whose role is "CreateSelect";
					// if none has that role, m_query is left unchanged.
					Transformation mdo = (Transformation) lTranSrcs.get(i);
					if (mdo.getTransformRole().equals("CreateSelect"))
					{
						mdoSelect = (Select) mdo;
						break;
					}
				}
				if (mdoSelect != null)
				{
					// A query object already loaded under the same FQID is reused; otherwise one
					// is created from the metadata and linked to this transform.
					m_query = (IQuery) getModel().getObject(mdoSelect.getFQID());
					if (m_query == null)
					{
						m_query = (IQuery) getModel().getObjectFactory().createObjectFromOMRObject(
							mdoSelect);
						m_query.setTransformModel(this);
					}

					// Hook in the mapping container at this point.
					m_mappingContainer = new SelectResultsContainer(
						createIDForNewObject(),
						getModel(),
						m_query);
					// The container is attached before the query loads, so its mappings have a
					// home while loading.
					m_query.setSelectResults(m_mappingContainer);
					m_query.setSaveSelectResults(false);
					m_query.loadFromOMR(omr);
					m_query.addNotifyListener(this);
				}
			}
			else
			{
				// Without a stored query a new one is created.
				m_query = getModel().getObjectFactory().createNewSQLQuery(getID());
				// A classifier map without sources gets a new query; bFromImport keeps it from
				// being marked unchanged at the end of loading.
				m_query.setTransformModel(this);
				// Hook in the mapping container at this point.
				m_mappingContainer = new SelectResultsContainer(createIDForNewObject(), getModel(), m_query);
				m_query.setSelectResults(m_mappingContainer);
				m_query.setSaveSelectResults(false);
				bFromImport = true;
				m_query.addNotifyListener(this);
			}
		}

		// Runs after the query exists, because the data-source and target hooks overridden in this
		// class read m_query.
		super.loadFromOMR(omr);

		// If the query has no source tables, build them from the data sources and join them.
		if (m_query.getAllSourceTables().isEmpty() && getDataSourcesCount() > 0)
		{
			// With one data source it becomes the FROM source directly. With three sources A, B
			// and C, the chain built is join(join(A, B), C), all inner, and the outermost join
			// becomes the FROM source.
			if ( getDataSourcesCount() == 1)
			{
				ISourceTable source = m_query.addQuerySourceTable((ITable)getDataSources()[0]);
				m_query.setSourceOfFrom(source);
				mapColumns();
			}
			else
			{
				IDataObject[] aSourceTables = getDataSources();
				for (int index = 0; index < aSourceTables.length; index++)
				{
					IPhysicalTable source = (IPhysicalTable)aSourceTables[index];
					m_query.addQuerySourceTable(source);
					mapColumns();
				}
				ISourceTable[] aSources = m_query.getQuerySourceTables();
				int iSrcs = aSources.length;
				IJoin lastJoin = m_query.createAJoin(aSources[0], aSources[1], "Inner");
				for (int i = 2; i < iSrcs; i++)
				{
					IJoin nextJoin = m_query.createAJoin(lastJoin, aSources[i], "Inner");
					lastJoin = nextJoin;
				}
				m_query.setSourceOfFrom(lastJoin);
			}
		}

		// Add any table of the FROM clause that is not yet a data source.
		ISQLSource from = m_query.getSourceOfFrom();
		// Any FROM table that is not yet a data source is added, skipping tables whose aliased
		// table is null.
		if (from != null)
		{
			ISourceTable[] aSources = from.getSQLSourceTables();
	        for (int iSrc = 0; iSrc < aSources.length; iSrc++)
	        {
	            ISourceTable source = aSources[iSrc];
	            ITable table = source.getAliasedTable();
	            if(!containsInDataSources(table))
	            {
	                if(table != null)
	                {
	                    addDataSource(table);
	                }
	            }
	        }		
		}

		// Ports are rebuilt once the FROM clause and data sources are settled.
		updatePortDescriptions();

		if (mdoCM == null)
		{
			mdoCM = getClassifierMapObject(omr);
		}

		// Each setting falls back to its default when the property is missing; setters that
		// validate, such as threads, parallel join and pre-target action, also replace unknown
		// stored values with their defaults.
		setPassThru(
			(loadPropertyFromOMR(
				omr,
				mdoCM,
				PROPERTY_SET_ROLE,
				PROPERTY_NAME_PASSTHRU,
				DEFAULT_VALUE_NO,
				0))
				.equalsIgnoreCase(DEFAULT_VALUE_YES));

		setSuggestSortMergeJoin(
			(loadPropertyFromOMR(
				omr,
				mdoCM,
				PROPERTY_SET_ROLE,
				PROPERTY_NAME_MAGIC,
				DEFAULT_VALUE_NO,
				0))
				.equalsIgnoreCase(DEFAULT_VALUE_YES));

		setTargetPassThru(
			(loadPropertyFromOMR(
				omr,
				mdoCM,
				PROPERTY_SET_ROLE,
				PROPERTY_NAME_TARGET_PASSTHRU,
				DEFAULT_VALUE_YES,
				0))
				.equalsIgnoreCase(DEFAULT_VALUE_YES));

		setBufferSize(
			(loadPropertyFromOMR(
				omr,
				mdoCM,
				PROPERTY_SET_ROLE,
				PROPERTY_NAME_BUFFER_SIZE,
				"",
				0)));

		setMaxInputRows(
			(loadPropertyFromOMR(
				omr,
				mdoCM,
				PROPERTY_SET_ROLE,
				PROPERTY_NAME_INOBS,
				"",
				0)));

		setMaxOutputRows(
			(loadPropertyFromOMR(
				omr,
				mdoCM,
				PROPERTY_SET_ROLE,
				PROPERTY_NAME_OUTOBS,
				"",
				0)));

		setPreTargetPassThruAction(
			(loadPropertyFromOMR(
				omr,
				mdoCM,
				PROPERTY_SET_ROLE,
				PROPERTY_NAME_PRETARGETPASSTHRUACTION,
				"delete",
				0)));

		setSPDSOptions(
			(loadPropertyFromOMR(
				omr,
				mdoCM,
				PROPERTY_SET_ROLE,
				PROPERTY_NAME_SPDS_OPTIONS,
				"",
				0)));

		setSPDSParallelJoin(
			(loadPropertyFromOMR(
				omr,
				mdoCM,
				PROPERTY_SET_ROLE,
				PROPERTY_NAME_SPDSPARALLELJOIN,
				"systemdefault",
				0)));

		setSQLOptions(
			(loadPropertyFromOMR(
				omr,
				mdoCM,
				PROPERTY_SET_ROLE,
				PROPERTY_NAME_SQL_OPTIONS,
				"",
				0)));

		setThreads(
			(loadPropertyFromOMR(
				omr,
				mdoCM,
				PROPERTY_SET_ROLE,
				PROPERTY_NAME_THREADS,
				"systemdefault",
				0)));

		setAutoJoinEnabled(
			(loadPropertyFromOMR(
				omr,
				mdoCM,
				PROPERTY_SET_ROLE,
				PROPERTY_NAME_AUTOJOIN,
				DEFAULT_VALUE_YES,
				0))
				.equalsIgnoreCase(DEFAULT_VALUE_YES));

		setIsDebug(
			(loadPropertyFromOMR(
				omr,
				mdoCM,
				PROPERTY_SET_ROLE,
				PROPERTY_NAME_DEBUG,
				DEFAULT_VALUE_NO,
				0))
				.equalsIgnoreCase(DEFAULT_VALUE_YES));

		// The query's target is set from the first data target after the base class has loaded the
		// targets.
		if (getDataTargetsCount() > 0 && m_query != null)
		{
			m_query.setTargetTable((ITable) getDataTargets()[0]);
		}

		if (!bFromImport)
		{
			m_query.setChanged(false);
		}
		
		// Source tables whose aliased table no longer exists are removed from the query.
		List lQueryTables = m_query.getAllSourceTables();
		for (int index = 0; index < lQueryTables.size(); index++)
		{
			ISourceTable source = (ISourceTable) lQueryTables.get(index);
			ITable aliasTable = source.getAliasedTable();
			if (aliasTable == null)
			{
				// Drop source tables whose aliased table no longer exists.
				m_query.removeQuerySourceTable(source);
			}
		}
		// The model is marked unchanged last, so the setter calls made during loading do not leave
		// it flagged as changed.
		setChanged(false);
	}

	protected void saveMappingsToOMR(OMRAdapter omr, ClassifierMap mdoCM,
			ITable tblTarget) throws MdException, RemoteException {
		// Existing feature maps are cleared before the base class writes the current ones, so maps
		// from an earlier save are not kept beside the new ones.
		mdoCM.getFeatureMaps(false).clear();
		super.saveMappingsToOMR(omr, mdoCM, tblTarget);
	}
	
	/**
	 * Loads the table options of the target table; options stored for other tables are deleted.
	 * @param omr 
	 */
	protected boolean loadTransformTableOptionsFromOMR(OMRAdapter omr)
		throws MdException, RemoteException
	{
		// Returns true when anything was loaded differently from what is stored, so the caller
		// knows the metadata needs saving.
		Root mdAnchor = omr.acquireOMRObject(this);
		boolean changed = false;
		
		IPhysicalTable target = (IPhysicalTable)getDataTarget();	
		List propertySets = mdAnchor.getPropertySets();
		for(int i=0; i < propertySets.size(); i++)					
		{
	        PropertySet pSet = (PropertySet) propertySets.get(i);					        
			// Option sets for the current target are loaded; option sets for any other table are
			// marked deleted and flag a change.
			if("TransformTableOptions".equals (pSet.getSetRole()))
			{
				ITransformTableOptions transformOpts = new BaseTransformTableOptions(pSet.getFQID(), getModel());				   
				IPhysicalTable table = transformOpts.loadAssociatedObject(omr, pSet.getFQID());
				if (target == table)
				{
					transformOpts.setOwner(this);
					transformOpts.loadFromOMR(omr);
					addTransformTableOption(transformOpts);
				}
				else
				{
					// Options of any other table are deleted from OMR on save.
					addToDeletedObjects(transformOpts);
	                transformOpts.delete();
	                changed = true;
				}
			}		
		}
		
		// When no target options were stored, a default set is created for the target.
		if (super.getTableOptionObjects().length == 0 && target != null)
    	{
   			addTransformTableOption(createTransformTableOption(target, false));
   			changed = true;
    	}
		//Target table options stored on the SQL query are moved
		//into the option model of the target table options.
		ITransformTableOptions options = getTableOptionObject(target, false);
		
		if(options != null)
		{	
			try
			{
				// Values stored on the query under the target-table role are copied into the
				// target option model; non-empty values flag a change. Failures while reading the
				// option model are logged and loading carries on.
				PhysicalTablePromptModelCollection optionModel = options.getOptionModel();                
		
				if(m_query != null)
				{
					Root mdoQuery = omr.acquireOMRObject(m_query);
					
					String sAdditionalOptions = loadPropertyFromOMR(omr, mdoQuery, PROPERTY_TARGET_TABLE_SET_ROLE, PROPERTY_NAME_ADDITIONAL_OPTIONS, "", 0);
					if (sAdditionalOptions.length() > 0)
					{
						optionModel.setOptionValue("AdditionalOptions", sAdditionalOptions);
						changed = true;
					}
					
					String sInsertBuffer = loadPropertyFromOMR(omr, mdoQuery, PROPERTY_TARGET_TABLE_SET_ROLE, PROPERTY_NAME_INSERTBUFF, "", 0);
					if (sInsertBuffer.length() > 0)
					{
						optionModel.setOptionValue("INSERTBUFF", sInsertBuffer);
						changed = true;
					}
				}
			} 
			catch(IllegalStateException e)
			{
				ModelLogger.getDefaultLogger().error("IllegalStateException", e);
			}
			catch(ServiceException e)
			{
				ModelLogger.getDefaultLogger().error("ServiceException", e);
			} 
			catch(ServerConnectionException e)
			{
				ModelLogger.getDefaultLogger().error("ServerConnectionException", e);
			}   
		}
		return changed;
	}
	
	protected IMapping createMapping(OMRAdapter omr, FeatureMap mdoFM)
	throws MdException, RemoteException
	{
		// An already loaded mapping with the same FQID is reused; otherwise one is created inside
		// the mapping container and loaded.
		SQLMapping mapping = (SQLMapping)getModel().getObject(mdoFM.getFQID());
		if (mapping == null)
		{
			mapping = (SQLMapping)getModel().getObjectFactory().createSQLMapping(
					mdoFM.getFQID(), m_mappingContainer);
			mapping.loadFromOMR(omr);
		}

		// Whether expressions are allowed follows the transform; ordinary mappings also get their
		// type chosen automatically.
		mapping.setExpressionAllowed(areExpressionsAllowed());
		if(mapping.isOrdinary())
		{
			mapping.setAutoType(true);
		}

		return mapping;
	}
	
	/**
	 * @see com.ralnoro.etl.models.impl.BaseModel#getOMRLoadTemplateMap()
	 */
	public Map getOMRLoadTemplateMap()
	{
		// PropertySets is added to the classifier map's load template, so the option properties
		// read in loadFromOMR come with it.
		Map map = super.getOMRLoadTemplateMap();
		List lAssociations = (List) map.get(getClassifierMapType());
		lAssociations.add("PropertySets");
		map.put(getClassifierMapType(), lAssociations);
		return map;
	}

	public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		// A new model has nothing stored, so it returns at once; otherwise the query and each
		// mapping are deleted before the base class deletes the transform.
		if ( isNew() )
			return;

		m_query.deleteFromOMR(omr);
		
		if (m_mappingContainer != null)
		{
			IMapping[] aMappings = m_mappingContainer.getMappings();
			for (int iMapping = 0; iMapping < aMappings.length; iMapping++)
			{
				aMappings[iMapping].deleteFromOMR(omr);
			}
		}

		super.deleteFromOMR(omr);
	}

    public void updateIDs(Map mapIDs)
    {
    	// The query is remapped as well, so its ids follow the transform's new ids.
    	super.updateIDs(mapIDs);
        
        if(m_query != null)
        {
        	m_query.updateIDs(mapIDs);
        }
    }
    /**
     * Undo and redo call setTargetPassThru, so the stored target pass-through choice fires its
     * change event again.
     */
    private class SetTargetPassThruUndoable
		extends AbstractUndoableEdit
	{

		private boolean m_oldTargetPassThru;
		private boolean m_newTargetPassThru;

		public SetTargetPassThruUndoable(boolean oldTargetPassThru, boolean newTargetPassThru)
		{
			m_oldTargetPassThru = oldTargetPassThru;
			m_newTargetPassThru = newTargetPassThru;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();
			setTargetPassThru(m_oldTargetPassThru);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();
			setTargetPassThru(m_newTargetPassThru);
		}
	}

	/**
	 * The setter used by undo and redo validates the value again, so a value missing from
	 * PRETARGET_PASSTHRU_VALUES is replaced by "delete" on replay.
	 */
	private class SetPreTargetPassThruActionUndoable
		extends AbstractUndoableEdit
	{

		private String m_oldTargetPassThruAction;
		private String m_newTargetPassThruAction;

		public SetPreTargetPassThruActionUndoable(
			String oldTargetPassThruAction,
			String newTargetPassThruAction)
		{
			m_oldTargetPassThruAction = oldTargetPassThruAction;
			m_newTargetPassThruAction = newTargetPassThruAction;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();
			setPreTargetPassThruAction(m_oldTargetPassThruAction);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();
			setPreTargetPassThruAction(m_newTargetPassThruAction);
		}
	}

	/**
	 * Undoable edit to keep track of when SuggestSortMergeJoin changes.
	 */
	private class SetSuggestSortMergeJoinUndoable
		extends AbstractUndoableEdit
	{

		private boolean m_oldSuggestSortMergeJoin;
		private boolean m_newSuggestSortMergeJoin;

		public SetSuggestSortMergeJoinUndoable(
			boolean oldSuggestSortMergeJoin,
			boolean newSuggestSortMergeJoin)
		{
			m_oldSuggestSortMergeJoin = oldSuggestSortMergeJoin;
			m_newSuggestSortMergeJoin = newSuggestSortMergeJoin;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();

			setSuggestSortMergeJoin(m_oldSuggestSortMergeJoin);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();

			setSuggestSortMergeJoin(m_newSuggestSortMergeJoin);
		}
	}

	/**
	 * Undo calls the private setter, so the SPDS flag is restored without rescanning the source
	 * tables.
	 */
	private class SetSPDSTablesUndoable
		extends AbstractUndoableEdit
	{

		private boolean m_oldSPDSTables;
		private boolean m_newSPDSTables;

		public SetSPDSTablesUndoable(boolean oldSPDSTables, boolean newSPDSTables)
		{
			m_oldSPDSTables = oldSPDSTables;
			m_newSPDSTables = newSPDSTables;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();

			setSPDSTables(m_oldSPDSTables);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();

			setSPDSTables(m_newSPDSTables);
		}
	}

	/**
	 * Like SetSPDSTablesUndoable, the flag is restored directly, without running the target
	 * pass-through check again.
	 */
	private class SetTargetPassThruEnabledUndoable
		extends AbstractUndoableEdit
	{

		private boolean m_oldTargetPassThruEnabled;
		private boolean m_newTargetPassThruEnabled;

		public SetTargetPassThruEnabledUndoable(
			boolean oldTargetPassThruEnabled,
			boolean newTargetPassThruEnabled)
		{
			m_oldTargetPassThruEnabled = oldTargetPassThruEnabled;
			m_newTargetPassThruEnabled = newTargetPassThruEnabled;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();

			setTargetPassThruEnabled(m_oldTargetPassThruEnabled);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();

			setTargetPassThruEnabled(m_newTargetPassThruEnabled);
		}
	}


	/**
	 * Undo fires InputRemoved and redo fires InputAdded for the stored port; die releases the port
	 * reference.
	 */
	private class AddInputUndoable
		extends AbstractUndoableEdit
	{

		private ISQLPort m_portDesc;
		private int m_iPortIndex;

		public AddInputUndoable(ISQLPort portDesc, int iPortIndex)
		{
			m_portDesc = portDesc;
			m_iPortIndex = iPortIndex;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();

			deleteInputImpl(m_portDesc, m_iPortIndex);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();

			addInputImpl(m_portDesc, m_iPortIndex);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#die()
		 */
		public void die()
		{
			super.die();

			m_portDesc = null;
		}
	}

	/**
	 * The reverse of AddInputUndoable: undo fires InputAdded, redo fires InputRemoved.
	 */
	private class DeleteInputUndoable
		extends AbstractUndoableEdit
	{

		private ISQLPort m_portDesc;
		private int m_iPortIndex;

		public DeleteInputUndoable(ISQLPort portDesc, int iPortIndex)
		{
			m_portDesc = portDesc;
			m_iPortIndex = iPortIndex;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();

			addInputImpl(m_portDesc, m_iPortIndex);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();

			deleteInputImpl(m_portDesc, m_iPortIndex);
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#die()
		 */
		public void die()
		{
			super.die();

			m_portDesc = null;
		}
	}

	/**
	 * Only events are replayed; no model state is kept or restored by this edit.
	 */
	private class DisconnectDataSourceUndoable
		extends AbstractUndoableEdit
	{

		private IDataObject m_source;
		private int m_iPortIndex;

		public DisconnectDataSourceUndoable(IDataObject source, int iPortIndex)
		{
			m_source = source;
			m_iPortIndex = iPortIndex;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();

			fireModelChangedEvent(
				"DataTransform.DataSourceAdded",
				m_source,
				new Integer(m_iPortIndex));
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();

			fireModelChangedEvent(
				"DataTransform.DataSourceRemoved",
				m_source,
				new Integer(m_iPortIndex));
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#die()
		 */
		public void die()
		{
			super.die();

			m_source = null;
		}
	}

	/**
	 * Same as DisconnectDataSourceUndoable with the events reversed.
	 */
	private class ConnectDataSourceUndoable
		extends AbstractUndoableEdit
	{

		private IDataObject m_source;
		private int m_iPortIndex;

		public ConnectDataSourceUndoable(IDataObject source, int iPortIndex)
		{
			m_source = source;
			m_iPortIndex = iPortIndex;
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#undo()
		 */
		public void undo()
		{
			super.undo();

			fireModelChangedEvent(
				"DataTransform.DataSourceRemoved",
				m_source,
				new Integer(m_iPortIndex));
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#redo()
		 */
		public void redo()
		{
			super.redo();

			fireModelChangedEvent(
				"DataTransform.DataSourceAdded",
				m_source,
				new Integer(m_iPortIndex));
		}

		/**
		 * @see javax.swing.undo.AbstractUndoableEdit#die()
		 */
		public void die()
		{
			super.die();

			m_source = null;
		}
	}
    /**
     * Runs only the base-class code generation, skipping everything the override adds, including
     * the target preparation and the proc sql step.
     */
    public ICodeSegment getSuperGeneratedCode(ICodeSegment codeSegment, boolean validateCode) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
    	super.getGeneratedCode(codeSegment, validateCode);
    	return codeSegment;
    }

	/**
	 * Returns the base-class reasons only, without the query's reasons that getReasonsIncomplete
	 * adds.
	 */
	public List getSuperReasonsIncomplete()
	{
		List lReasons = super.getReasonsIncomplete();	

		return lReasons;
	}

    /**
     * Physical tables are valid sources, except SASHDAT and SASIOLA tables.
     */
    public boolean isValidAsSourceTable(IDataObject source)
    {
		// Non-physical objects are rejected; a physical table is rejected only when its DBMS type
		// is SASHDATType or SASIOLAType, so any other physical table is accepted.
		if (!(source instanceof IPhysicalTable))
		{
			return false;
		}
		IDBMSType dbmsType = ((IPhysicalTable) source).getDBMSType();
		boolean isDisallowedType = (dbmsType instanceof SASHDATType)
				|| (dbmsType instanceof SASIOLAType);

		return ((source instanceof IPhysicalTable) && !isDisallowedType);
    }
	
}
