/*
 * Models an inner SELECT nested inside another query of an SQL transform, built on BaseQuery. A
 * new subquery builds its own result container, a subquery target table and an alias table that
 * points at that target, and the alias is what enclosing queries see as this subquery's input.
 * Source tables added here are also pushed up to the transform's query or the parent query, and
 * every change recomputes whether the target table is case sensitive. Generated SQL wraps the base
 * query text in parentheses and may append an alias keyword and name. Saving and loading go
 * through OMR Select metadata, where the target is a classifier target and the alias is a
 * classifier map; the target must exist before the alias can point at it.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IAliasTable;
import com.ralnoro.etl.models.job.transforms.sql.IClause;
import com.ralnoro.etl.models.job.transforms.sql.IFromContainer;
import com.ralnoro.etl.models.job.transforms.sql.IJoin;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.job.transforms.sql.ISubqueryTargetTable;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.QueryTable;
import com.ralnoro.metadata.remote.Select;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A Subquery represents an inner SQL SELECT statement that is contained within and operates upon an outer SQL SELECT statement in order to obtain some additional or needed computed value
 *
 */
public class Subquery extends BaseQuery implements ISubquery
{
    //used as a transform role
    public static final String SUBQUERY_TRANSFORM_ROLE = "SUBQUERY";

    public static final String QUERY_TABLE_ROLE = "SubQuery";

    /**
     * Returned by getExpressionType to mark this object as a subquery operand in expressions.
     */
    public static final String SUBQUERY_OPERAND = "SubQueryOperand";

    public static final String IN_LINE_VIEW_ROLE = "InLineView";

    /**
     * Built with this subquery as owner; setParent and getParent only delegate to it.
     */
    private SetSQLSourceParentHelper m_setParentHelper = new SetSQLSourceParentHelper(this);

    /**
     * Alias table whose aliased table is the target table; getAliasName, setAliasName and
     * isAliased call it directly, so it must be assigned by the constructor or by loadFromOMR
     * before they are used.
     */
    private IAliasTable m_alias;

    /**
     * Written to OMR as the Select's transform role; the constructor sets it to
     * SUBQUERY_TRANSFORM_ROLE and loadFromOMR replaces it with the stored role.
     */
    private String m_sRole;

    /**
     * Enclosing query; while null, getParentQuery answers with this subquery itself.
     */
    private IQuery m_parentQuery;

    public Subquery(String sID, IModel model)
    {
        super(sID,model);

        // Only a brand-new object that is not being pasted builds its own pieces; loaded objects
        // get target and alias from loadFromOMR instead.
        if (isNew() && !getModel().isCopyPaste())
        {
            setSelectResults(new SelectResultsContainer(getID(), getModel(), this));
            setUseImplicit(true);
            // The target is created before the alias so that setAliasedTable below can point the
            // alias at it.
            setTargetTable(getModel().getObjectFactory().createNewSQLSubqueryTargetTable(getID()));
            setAliasTable(getModel().getObjectFactory().createNewSQLAliasTable(getID()));
            m_alias.setRole("Alias");
            m_alias.setAliasedTable(getTargetTable());
        }

        // Runs for new and loaded objects alike; loadFromOMR later overwrites it with the stored
        // role.
        setRole(SUBQUERY_TRANSFORM_ROLE);
    }

    public void setTargetTable(ITable target)
    {
        // A null target or the target already held is ignored, so the base setter and the
        // back-link run only on a real change.
        if (target == null) {return;}
        if (getTargetTable() == target) {return;}
        super.setTargetTable(target);
        // Links a subquery target table back to this subquery as its parent query.
        if (target instanceof ISubqueryTargetTable) ((ISubqueryTargetTable) target).setParentQuery(this);
    }

    public String getDefaultName()
    {
        return "Subquery";
    }
    
    public static String getTransformRole()
    {
        return SUBQUERY_TRANSFORM_ROLE;
    }

    public ClauseType getClauseType()
    {
        return ClauseType.SUBQUERY;
    }
    
    public String getAliasName()
    {
        return m_alias.getAliasName();
    }

    public boolean isAliased()
    {
        // True for any non-empty alias name; a null name from the alias table would make length()
        // throw.
        if (getAliasName().length() > 0) return true;
        return false;
    }

    public void setAliasName(String sAliasName)
    {
        m_alias.setAliasName(sAliasName);
    }

    public void setAliasTable(IAliasTable aliasTable)
    {
        m_alias = aliasTable;
    }

    public IAliasTable getAliasTable()
    {
        return m_alias;
    }

    public void setRole(String sRole)
    {
        m_sRole = sRole;
    }

    public String getRole()
    {
        return m_sRole;
    }

    /**
     * Add a source table to this subquery.
     * This method overrides the superclass so that it can update the parent query with the table so
     * that it can be propagated upwards.
     */
    public void addQuerySourceTable(int index, ISourceTable source)
    {
        // After the base add, the table goes to the transform's query if one exists, else to the
        // parent query, and in every branch the target's case sensitivity is recomputed.
        super.addQuerySourceTable(index, source);

        //add the source table to the transform's query if there is one, otherwise to the parent query
        if(getTransformModel().getQuery() != null)
        {
            getTransformModel().getQuery().addSubquerySourceTable(source);
            updateSubqueryTargetForCaseSensitive();
        }
        else if(m_parentQuery != null && m_parentQuery != this)
        {
            m_parentQuery.addSubquerySourceTable(source);
            updateSubqueryTargetForCaseSensitive();
        }
        else
        {
            updateSubqueryTargetForCaseSensitive();
        }
    }

    public void removeQuerySourceTable(ISourceTable source)
    {
        super.removeQuerySourceTable(source);
        // Removal is forwarded only to the transform's query, not to the parent query.
        if (getTransformModel().getQuery() != null)
        {
            getTransformModel().getQuery().removeSubquerySourceTable(source);
        }
        updateSubqueryTargetForCaseSensitive();
    }


    /**
     * Makes the target table case sensitive if any source table is quoted.
     */
    private void updateSubqueryTargetForCaseSensitive()
    {
        // For example, sources A (unquoted) and B (quoted) make the target case sensitive; no
        // quoted source, or no sources at all, makes it case insensitive.
        List lSources = getAllSourceTables();

        boolean isQuotes = false;

        for (int i = 0; i < lSources.size(); i++)
        {
            ISourceTable source = (ISourceTable) lSources.get(i);

            if (source.isQuoted())
            {
                getTargetTable().setCaseSensitive(true);
                isQuotes = true;
                // One quoted source is enough, so the scan stops at the first match.
                break;
            }
        }
        if(!isQuotes)
            getTargetTable().setCaseSensitive(false);
    }

    public void setParent(IClause clause)
    {
        m_setParentHelper.set(clause);
    }

    public IClause getParent()
    {
        return (IClause) m_setParentHelper.get();
    }

    public void setParentQuery(IQuery query)
    {
        m_parentQuery = query;
    }

    public IQuery getParentQuery()
    {
        // Falls back to this, so the result is never null.
        if (m_parentQuery == null) return this;

        return m_parentQuery;
    }

    /**
     * @see com.ralnoro.etl.models.job.transforms.sql.ISQLSource#hasOpenPorts()
     */
    public boolean hasOpenPorts()
    {
        ISQLSource oFrom = getSourceOfFrom();

        // With no FROM source yet the subquery itself can still take inputs, so it counts as open.
        if (oFrom == null) return true;
        return oFrom.hasOpenPorts();        
    }

    /**
     * Returns an array of the open ports for this query
     */
    public ISQLSource[] getObjectsWithOpenPorts()
    {
        // Collects the open ports of the FROM source, or this subquery itself when there is no
        // FROM, plus those of each nested subquery's FROM source; nested subqueries without a FROM
        // add nothing.
        List lObjects = new ArrayList();

        //if getSourceOfFrom returns NULL, it's probably because there's no FROM clause
        // yet, this subquery is being used
        if (getSourceOfFrom() != null)
        {
            ISQLSource[] alObjects = getSourceOfFrom().getObjectsWithOpenPorts();
            lObjects.addAll(Arrays.asList(alObjects));
        }
        else
            lObjects.add(this);

        IQuery[] alSubqueries = getSubqueries();

        for (int i = 0; i < alSubqueries.length; i++)
        {
            IQuery subquery = alSubqueries[i];
            ISQLSource source = subquery.getSourceOfFrom();

            if (source != null)
            {
                ISQLSource[] alObjects = source.getObjectsWithOpenPorts();

                lObjects.addAll(Arrays.asList(alObjects));
            }
        }

        return (ISQLSource[])lObjects.toArray(new ISQLSource[lObjects.size()]);
    }


    public ISourceTable[] getSQLSourceTables()
    {
        // Same walk as getObjectsWithOpenPorts, but a subquery with no FROM adds nothing instead
        // of itself.
        List lObjects = new ArrayList();

        //if getSourceOfFrom returns NULL, it's probably because there's no FROM clause
        // yet, this subquery is being used
        if (getSourceOfFrom() != null)
        {
            ISourceTable[] alObjects = getSourceOfFrom().getSQLSourceTables();
            lObjects.addAll(Arrays.asList(alObjects));
        }

        IQuery[] alSubqueries = getSubqueries();
        for (int i = 0; i < alSubqueries.length; i++)
        {
            IQuery subquery = alSubqueries[i];
            ISQLSource source = subquery.getSourceOfFrom();

            if(source != null)
            {
                ISourceTable[] alObjects = source.getSQLSourceTables();
                lObjects.addAll(Arrays.asList(alObjects));
            }
        }

        return (ISourceTable[])lObjects.toArray(new ISourceTable[lObjects.size()]);
    }

    public ISubquery[] getSQLSourceSubqueries()
    {
        List lSubqueries = new ArrayList();

        // This subquery comes first, followed by its nested subqueries.
        lSubqueries.add(this);
        lSubqueries.addAll(getSubqueryList());

        return (ISubquery[])lSubqueries.toArray(new ISubquery[lSubqueries.size()]);
    }

    public ITable[] getSourcesInFrom()
    {
        List lTables = new ArrayList();

        //Add the input tables of our FROM source
        if( getSourceOfFrom() != null)
        {
            // Input tables of the FROM source; for a subquery source this is its alias table.
            lTables.addAll(Arrays.asList(getSourceOfFrom().getInputTables()));
        }

        //Determine if we are contained by a subquery and, if so,
        //get all of the sources defined in the from for the query
        //in which we are defined
        if( getParent() == null )
        {
            IQuery parent = getParentQuery();

            if( parent != null )
            {
                lTables.addAll(Arrays.asList(parent.getQueryOnlySourceTables()));
            }
        }

        return (ITable[]) lTables.toArray( new ITable[ lTables.size() ] );
    }

    /*
     * @see com.ralnoro.etl.models.job.transforms.sql.ISQLSource#getInputTables()
     */
    public ITable[] getInputTables()
    {
        // The enclosing query sees only the alias table, never the underlying source tables.
        return new ITable[] { getAliasTable() };
    }

    public List getAllJoins()
    {
        List lJoins = new ArrayList();
        // Joins are taken from the FROM source only when it is a join; nested subqueries other
        // than this one add theirs recursively.
        if(getSourceOfFrom() != null && getSourceOfFrom() instanceof IJoin)
        {
            lJoins.addAll(getSourceOfFrom().getAllJoins());
        }
        IQuery[] alSubqueries = getSubqueries();
        for(int i = 0; i < alSubqueries.length; i++)
        {
            IQuery subquery = alSubqueries[i];

            if (!subquery.equals(this))
                lJoins.addAll(((ISQLSource) subquery).getAllJoins());
        }
        return lJoins;
    }

    public boolean containsColumn(IColumn column)
    {
        // Searches both the tables this subquery reads directly and those registered by nested
        // subqueries.
        List lSourceTables = new ArrayList();

        lSourceTables.addAll(getQuerySourceTableList());
        lSourceTables.addAll(getSubquerySourceTableList());

        for (int i = 0; i < lSourceTables.size(); i++)
        {
            ISourceTable source = (ISourceTable)lSourceTables.get(i);

            IPhysicalTable pTable = (IPhysicalTable)source.getAliasedTable();

            if (pTable != null)
            {
                IColumn[] alColumns = pTable.getColumns();

                List lColumns = Arrays.asList(alColumns);

                // Membership uses equals against the columns of each source's aliased physical
                // table.
                if (lColumns.contains(column))
                    return true;
            }
        }

        return false;
    }

    public boolean containsTable(ITable table)
    {
        // Checks the source table lists by equals; the table must be one of the source table
        // entries, not the physical table behind them.
        if (getQuerySourceTableList().contains(table))
            return true;
        if (getSubquerySourceTableList().contains(table))
            return true;
        return false;
    }

    /**
     * @see com.ralnoro.etl.models.job.transforms.sql.ISQLSource#getExpressionType()
     */
    public String getExpressionType()
    {
        return SUBQUERY_OPERAND;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.etl.models.job.transforms.sql.ISQLSource#contentEquals(java.lang.Object)
     */
    public boolean contentEquals(Object obj)
    {
        // Content equality here is the same as equals, with null giving false.
        if (obj == null) return false;

        if (obj.equals(this)) return true;

        return false;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.etl.models.job.transforms.sql.ISubquery#getText(com.ralnoro.etl.models.other.IServer, boolean)
     */
    public String getText(IServer currentServer, boolean quotes) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        return getText(currentServer, quotes, false);
    }
    
    /* (non-Javadoc)
     * @see com.ralnoro.etl.models.job.transforms.sql.ISubquery#getText(com.ralnoro.etl.models.other.IServer, boolean, boolean)
     */
    public String getText(IServer currentServer, boolean quotes, boolean passthru) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        // A standalone environment for the given server; getWarnings passes a null server.
        ICodeGenerationEnvironment environment = new CodeGenerationEnvironment(currentServer);
        ICodeSegment codeSegment = environment.createNewCodeSegment(this);

        // The base query text is indented inside parentheses, e.g. "(\n  SELECT ... )".
        codeSegment.addSourceCode("(\n").indent();
        codeSegment.addSourceCode(super.getText(codeSegment.getCurrentServer(), codeSegment.isQuoting(), passthru));
        codeSegment.unIndent().addSourceCode(")");

        IClause parentClause = getParent();
        // The alias is appended in a FROM container always, and under a join only when a non-empty
        // alias name exists; the keyword comes from the parent query's DBMS type and depends on
        // the passthru flag.
        if (parentClause instanceof IFromContainer || (parentClause instanceof IJoin && isAliased()))
        {
            String alias = getAliasName();
            // For alias "S1" in a FROM, the output ends with ")" followed by the alias keyword and
            // "S1".
            if (alias != null && alias.length() > 0)
            {
                codeSegment.addSourceCode(getParentQuery().getTransformModel().getDBMSType().getTableAliasKeyword(passthru)).addSourceCode(alias);
            }
        	
        }
        
        return codeSegment.getGeneratedCode().toString();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.etl.models.job.transforms.sql.ISubquery#getSources()
     */
    public IObject[] getSources()
    {
        return getQuerySourceTables();
    }

    /**
     * The subquery always uses SQL syntax.
     * @see com.ralnoro.etl.models.job.transforms.sql.ISubquery#isUseSQLSyntax()
     */
    public boolean isUseSQLSyntax()
    {
        return true;
    }

    /**
     * Ignored, since the subquery always uses SQL syntax.
     * @see com.ralnoro.etl.models.job.transforms.sql.ISubquery#setUseSQLSyntax(boolean)
     */
    public void setUseSQLSyntax(boolean useSQLSyntax)
    {
        // do nothing
    }
    
    public ICodeSegment getGeneratedCode(ICodeSegment parentSegment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        // Passthru defaults to the transform model's setting.
        return getGeneratedCode(parentSegment, getTransformModel().isPassThru());
    }
    
    public ICodeSegment getGeneratedCode(ICodeSegment parentSegment, boolean isPassThru) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        // Created as a child of the caller's segment so the text nests in the surrounding
        // generated code, unlike getText's standalone environment.
        ICodeSegment codeSegment = parentSegment.createNewCodeSegment(this);
        
        codeSegment.addSourceCode("(\n").indent();
        // Fills the child segment directly instead of inserting the base text as a string as
        // getText does.
        super.getGeneratedQuery(codeSegment, isPassThru);
        codeSegment.unIndent().addSourceCode(")");

        IClause parentClause = getParent();
        // Same alias rule as getText, using the isPassThru argument for the keyword.
        if (parentClause instanceof IFromContainer || (parentClause instanceof IJoin && isAliased()))
        {
            String alias = getAliasName();
            if (alias != null && alias.length() > 0)
            {
                codeSegment.addSourceCode(getParentQuery().getTransformModel().getDBMSType().getTableAliasKeyword(isPassThru)).addSourceCode(alias);
            }
        	
        }
        
        return codeSegment;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.etl.models.job.transforms.sql.ISubquery#getWarnings()
     */
    public List getWarnings()
    {
        List reasons = new ArrayList();
        try
        {
            // Rendered with no server and quoting on, only to measure its length and line breaks.
            String text = getText(null, true);
            int lineBreakIndex = text.indexOf("\n");;
            // A text longer than 150 characters that holds no line break gets a warning; the
            // message is formatted with the number 255.
            if (text.length() > 150 && lineBreakIndex == -1)
            {
               reasons.add(MessageFormat.format(com.ralnoro.etl.models.job.impl.RB.getStringResource("Expression.ReasonsIncomplete.NoLineBreaks.txt"), new Object[] { new Integer(255) }));
            }        
        }
        catch (RemoteException e)
        {
            // Each code generation failure is logged at debug level and swallowed, so the method
            // then returns an empty list.
            ModelLogger.getDefaultLogger().debug("RemoteExcpetion", e);
        }
        catch (CodegenException e)
        {
            ModelLogger.getDefaultLogger().debug("CodegenException", e);
        }
        catch (MdException e)
        {
            ModelLogger.getDefaultLogger().debug("MdException", e);
        }
        catch (BadServerDefinitionException e)
        {
            ModelLogger.getDefaultLogger().debug("BadServerDefinitionException", e);
        }
        catch (BadLibraryDefinitionException e)
        {
            ModelLogger.getDefaultLogger().debug("BadLibraryDefinitionException", e);
        }
        catch (ServerException e)
        {
            ModelLogger.getDefaultLogger().debug("ServerException", e);
        }
        return reasons;
    }
    
    /**
     * @see com.ralnoro.etl.models.IObject#saveToOMR(com.ralnoro.etl.models.impl.OMRAdapter)
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {

        // Unchanged objects are not written at all.
        if (!isChanged()) return;
        super.saveToOMR(omr);
        // The Select metadata object for this subquery receives the role.
        Select mdoSelect = (Select) omr.acquireOMRObject(this);
        mdoSelect.setTransformRole(getRole());

        // Set the recursive classifier reference in the model
        List lClsTargets = mdoSelect.getClassifierTargets(false);
        // Existing classifier targets are dropped so the list holds only this subquery's target
        // table.
        lClsTargets.clear();
        ISubqueryTargetTable target = (ISubqueryTargetTable) getTargetTable();

        // Target and alias are saved before they are referenced in the Select below.
        target.saveToOMR(omr);
        m_alias.saveToOMR(omr);

        QueryTable mdoQT = (QueryTable) omr.acquireOMRObject(target);
        lClsTargets.add(mdoQT);
        // The alias's classifier map becomes a transformation source of the Select; this list is
        // added to without being cleared.
        mdoSelect.getTransformationSources(false).add(m_alias.getClassifierMapObject(omr));

        // Cleared so a repeat save does nothing until the object changes again.
        setChanged(false);
    }

    /**
     * Saves the distinct and implicit options.
     */
    protected void saveQueryProperties(OMRAdapter omr) throws MdException, RemoteException
    {
        // Both flags are stored as the strings "YES" or "NO" under SelectProperties.
        saveStringOptionToOMR(omr, "SelectProperties", "Distinct",  useDistinct() ? "YES" : "NO");
        saveStringOptionToOMR(omr, "SelectProperties", "Implicit",  useImplicit() ? "YES" : "NO");
    }

    /**
     * @see com.ralnoro.etl.models.IObject#loadFromOMR(com.ralnoro.etl.models.impl.OMRAdapter)
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {

        // Role comes first, then the target from the first classifier target, then the alias, and
        // only then the base load.
        Select mdoSelect = (Select) omr.acquireOMRObject(this);
        setRole(mdoSelect.getTransformRole());

        List lClsTargets = mdoSelect.getClassifierTargets();
        // With no classifier targets, target and alias are left as they are.
        if (!lClsTargets.isEmpty())
        {
            QueryTable mdoQT = (QueryTable) lClsTargets.get(0);
            setTargetTable((ITable) omr.acquireObject(mdoQT));
            QueryTable mdoAlias;

            // Load the alias

            List lClsSources = mdoQT.getSourceClassifierMaps();
            ClassifierMap mdoCM;

            String role;
            // Every source map whose role is TableAlias, in any case, sets the alias, so with
            // several such maps the last one wins.
            for (int i = 0; i < lClsSources.size(); i++)
            {
                mdoCM = (ClassifierMap) lClsSources.get(i);
                role = mdoCM.getTransformRole();
                if (role.equalsIgnoreCase("TableAlias"))
                {
                    // Use the existing alias object or create a new one
                    List lTargets = mdoCM.getClassifierTargets();
                    if (!lTargets.isEmpty())
                    {
                        mdoAlias = (QueryTable) lTargets.get(0);

                        // An alias already in the model with that FQID is reused; otherwise one is
                        // created and loaded from OMR.
                        m_alias = (IAliasTable) (getModel().getObject(mdoAlias.getFQID()));

                        if (m_alias == null)
                        {
                            m_alias = getModel().getObjectFactory().createSQLAliasTable(mdoAlias.getFQID());
                            m_alias.setClassifierMapID(mdoCM.getFQID());
                            m_alias.loadFromOMR(omr);
                        }
                    }
                    else
                    {
                        // A TableAlias map without targets gets a fresh alias on the target table,
                        // keyed to that map's ID.
                        m_alias = getModel().getObjectFactory().createNewSQLAliasTable(getID());
                        m_alias.setClassifierMapID(mdoCM.getFQID());
                        m_alias.setRole("Alias");
                        m_alias.setAliasedTable(getTargetTable());
                    }
                }
            }
            
            // Fallback when no TableAlias map set an alias or there were no source maps at all;
            // the latter replaces any alias already held.
            if (m_alias == null || lClsSources.isEmpty())
            {
                m_alias = getModel().getObjectFactory().createNewSQLAliasTable(getID());
                m_alias.setClassifierMapID(createIDForNewObject());
                m_alias.setRole("Alias");
                m_alias.setAliasedTable(getTargetTable());
            }
        }

        // The base load runs after target and alias exist.
        super.loadFromOMR(omr);

        // Each loaded query source table is registered with the transform's query, as
        // addQuerySourceTable does, but with no parent-query fallback.
        for (int index = 0; index < getQuerySourceTableCount(); index++)
        {
            ISQLTransform model = getTransformModel();
            if(model != null)
            {
                IQuery query = model.getQuery();
                if (query != null) query.addSubquerySourceTable(getQuerySourceTables()[index]);
            }
        }
        // Loading marks the object as unchanged.
        setChanged(false);
    }

    /**
     * Loads the distinct and implicit options.
     */
    protected void loadQueryProperties(OMRAdapter omr) throws MdException, RemoteException
    {
        // A missing option defaults to "NO", so either flag loads as false unless "YES" is stored.
        setUseDistinct(loadStringOptionFromOMR(omr, "SelectProperties", "Distinct","NO").equalsIgnoreCase("YES"));
        setUseImplicit(loadStringOptionFromOMR(omr, "SelectProperties", "Implicit","NO").equalsIgnoreCase("YES"));
    }

    /**
     * Deletes the alias and target table along with this subquery.
     */
    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // New objects are not in OMR yet, so there is nothing to delete.
        if (isNew()) return;
        // Alias and target are deleted before the subquery itself.
        if (m_alias != null) m_alias.deleteFromOMR(omr);
        if (getTargetTable() != null) getTargetTable().deleteFromOMR(omr);
        super.deleteFromOMR(omr);
    }

    /*
     * @see com.ralnoro.etl.models.IObject#updateIDs(java.util.Map)
     */
    public void updateIDs(Map mapIDs)
    {
        super.updateIDs(mapIDs);
        if( m_alias != null )
        {
            // The alias receives the same ID map as the rest of the subquery.
            m_alias.updateIDs(mapIDs);
        }
    }
    
    /*
     * @see com.ralnoro.etl.models.IObject#notify(com.ralnoro.etl.models.NotifyEvent)
     */
    public void notify( NotifyEvent e )
    {
        ModelEvent me = e.getModelEvent();
        if( me != null )
        {
          String type = me.getType();
           // Only a case change on the aliased table of one of this subquery's sources triggers a
           // recompute.
           if( "Table:CaseChanged".equals(type) )
           {
              IObject source = me.getModelObject();
              for( Iterator iterator = getAllSourceTables().iterator(); iterator.hasNext(); )
              {
                 Object obj = iterator.next();
                 if( ((ISourceTable)obj).getAliasedTable() == source )
                 {                
                    updateSubqueryTargetForCaseSensitive();
                    // One recompute covers all sources, so the scan stops at the first match.
                    break;
                 }
              }
           }
        }
        // Every event is still passed to the base class.
        super.notify(e);
    }
    
    public void setTransformModel(ISQLTransform model)
    {
    	// After setting its own model, the subquery passes it down to a FROM query, to each direct
    	// query side of a FROM join, and to nested subqueries; any that already have a model keep
    	// it.
    	super.setTransformModel(model);
    	if (getSourceOfFrom() instanceof IQuery)
    	{
    		if (((IQuery)getSourceOfFrom()).getTransformModel() == null) ((IQuery)getSourceOfFrom()).setTransformModel(model);
    	}
    	else 
    	{
    		if (getSourceOfFrom() instanceof IJoin)
    		{
    			if (((IJoin)getSourceOfFrom()).getLeftSide() instanceof IQuery &&
    					((IQuery)((IJoin)getSourceOfFrom()).getLeftSide()).getTransformModel() == null) 
    				((IQuery)((IJoin)getSourceOfFrom()).getLeftSide()).setTransformModel(model);
    			if (((IJoin)getSourceOfFrom()).getRightSide() instanceof IQuery &&
    					((IQuery)((IJoin)getSourceOfFrom()).getRightSide()).getTransformModel() == null) 
    				((IQuery)((IJoin)getSourceOfFrom()).getRightSide()).setTransformModel(model);    				
    		}
    	}
    	ISubquery[] subqueries = getSubqueries();
    	// Nested subqueries are handled separately from the FROM source.
    	if (subqueries != null)
    	{
    		for(int j = 0; j < subqueries.length; j++)
    		{
    	        if (subqueries[j].getTransformModel() == null) subqueries[j].setTransformModel(model); 
    		}
    	}
    }
    
}
