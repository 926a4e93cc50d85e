package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IBooleanExpression;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.impl.AbstractBooleanExpressionContainer;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.ICaseStatement;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLBooleanExpressionContainer;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Select;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This represents the abstract definition of a SQL boolean expression container
 * object, which contains the conditions of a WHERE, HAVING, or ON Clause
 */
public abstract class AbstractSQLBooleanExpressionContainer extends AbstractBooleanExpressionContainer implements
        ISQLBooleanExpressionContainer
{

    private IQuery m_query = null;

    /** A Constructor. */
    public AbstractSQLBooleanExpressionContainer(String id, IModel model)
    {
        super(id, model);
        // SQL syntax is switched on for every container built here, since all of them hold WHERE,
        // HAVING or ON conditions of a SQL query.
        setUseSQLSyntax(true);
    }

    /**
     * Handles a notification event, refiring events of type 31 and 32 from
     * this container.
     * @param oEvent The notification event.
     */
    @Override
    public void notify(NotifyEvent oEvent)
    {
        // Events of type 31 and 32 from a child are fired again from this container so that
        // listeners on the container see them; every event, including these two, still goes on to
        // the superclass afterwards.
        if (oEvent.getType() == 31)
        {
            fireNotifyEvent(31);
        }
        if (oEvent.getType() == 32)
        {
            fireNotifyEvent(32);
        }
        super.notify(oEvent);
    }

    /**
     * Creates a new subquery.
     * 
     */
    @Override
    public ISubquery createNewSubquery()
    {
        // A parent query must be set through setParentQuery first, or this call fails on the null
        // m_query.
        return m_query.createNewSubquery();
    }

    /**
     * Remove a boolean expression from this container.
     * @param oExpr The boolean expression.
     */
    @Override
    public void removeBooleanExpression(IBooleanExpression oExpr)
    {
        // The expression is taken out of the container before the events fire, so listeners
        // already see the container without it.
        super.removeBooleanExpression(oExpr);
        IExpression oRight = oExpr.getRightOperand();
        IExpression oLeft = oExpr.getLeftOperand();
        // Only subquery operands need the extra events; the instanceof check is false for null, so
        // the null test adds nothing.
        if (oRight != null && oRight instanceof ISubquery)
        {
            fireModelChangedEvent("BooleanExpression.SubqueryRemoved", oRight);
            // Also fire the subquery removed notify event
            fireNotifyEvent(32);
        }
        if (oLeft != null && oLeft instanceof ISubquery)
        {
            fireModelChangedEvent("BooleanExpression.SubqueryRemoved", oLeft);
            // Each operand that is a subquery fires its own removal event, so an expression with
            // subqueries on both sides fires two model change events and two notify events of type
            // 32.
            fireNotifyEvent(32);
        }
    }

    /**
     * Remove the subquery from the boolean expression. This is called when the
     * subquery is removed from the container so that the expression knows this.
     * @param oSub The subquery.
     */
    @Override
    public void removeSubqueryFromExpression(ISubquery oSub)
    {
        IBooleanExpression[] aExpressions = getBooleanExpressions();
        for (int i = 0; i < aExpressions.length; i++)
        {
            IBooleanExpression oExpr = aExpressions[i];
            IExpression oRight = oExpr.getRightOperand();
            IExpression oLeft = oExpr.getLeftOperand();
            // Identity is compared, not equality, so only the exact subquery object is detached.
            // The loop stops at the first match, so the subquery is cleared from only one
            // expression and one side, right before left.
            if (oRight != null && oRight == oSub)
            {
                oExpr.setRightOperand(null);
                // Also remove all the source tables from the subquery
                for (int j = oSub.getQuerySourceTableCount() - 1; j > -1; j--)
                {
                    oSub.removeQuerySourceTable(oSub.getQuerySourceTables()[j]);
                }
                break;
            }
            else if (oLeft != null && oLeft == oSub)
            {
                oExpr.setLeftOperand(null);
                // Also remove all the source tables from the subquery
                for (int j = oSub.getQuerySourceTableCount() - 1; j > -1; j--)
                {
                    oSub.removeQuerySourceTable(oSub.getQuerySourceTables()[j]);
                }
                break;
            }
        }

    }

    /**
     * Gets all the case statements
     * 
     * @return ICaseStatement[] alCases
     */
    @Override
    public ICaseStatement[] getCaseStatements()
    {
        List lCases = getCaseStatementList();
        return (ICaseStatement[]) lCases.toArray(new ICaseStatement[lCases.size()]);
    }

    /**
     * Gets the case statements
     * 
     * @return List lCases
     */
    @Override
    public List getCaseStatementList()
    {
        List lCases = new ArrayList();
        IBooleanExpression[] alExpression = getBooleanExpressions();
        // The loop runs to size() but indexes the array from getBooleanExpressions(), so the two
        // are taken to have the same length.
        for (int i = 0; i < (this).size(); i++)
        {
            IBooleanExpression oExpr = alExpression[i];

            IExpression oLeft = oExpr.getLeftOperand();
            // Case statements are found by an expression type of "CaseOperand" in any letter case.
            // An expression with case operands on both sides adds two entries, left first.
            if (oLeft != null && oLeft.getExpressionType().equalsIgnoreCase("CaseOperand"))
            {
                lCases.add(oLeft);
            }
            IExpression oRight = oExpr.getRightOperand();
            if (oRight != null && oRight.getExpressionType().equalsIgnoreCase("CaseOperand"))
            {
                lCases.add(oRight);
            }
        }
        return lCases;
    }

    /**
     * Remove the specified SQL tables from the boolean expression. This is
     * called when when a table is removed from the query. The columns referring
     * to the table are replaced with null.
     * @param oSQLSource The SQL table to removed.
     */
    @Override
    public void removeSQLSource(ISQLSource oSQLSource)
    {
        // A null source, or one that is neither a subquery nor a source table, leaves the
        // expressions unchanged. For a subquery, the columns come from its alias table.
        if (oSQLSource == null)
            return;
        ITable oAliasTable = null;
        if (oSQLSource instanceof ISubquery)
        {
            oAliasTable = ((ISubquery) oSQLSource).getAliasTable();
        }
        else if (oSQLSource instanceof ISourceTable)
        {
            oAliasTable = (ITable) oSQLSource;
        }
        else
        {
            return;
        }

        // Each column of the removed table is replaced with null in every expression that holds
        // it. addSQLSource relies on the expression remembering the column so it can restore it
        // later.
        for (int k = size() - 1; k >= 0; k--)
        {
            IBooleanExpression oExpr = (IBooleanExpression) getBooleanExpressionsList().get(k);
            IColumn[] aCols = oAliasTable.getColumns();
            for (int i = 0; i < aCols.length; i++)
            {
                if (oExpr.containsColumn(aCols[i]))
                {
                    oExpr.replaceColumn(aCols[i], null);
                }
            }
        }
    }

    /**
     * Add the specified SQL tables to the boolean expression. This is called
     * when when a table is added from the query. The columns referring to the
     * table are replaced with the columns which were previously stored using a
     * call of "removeSQLSource".
     * @param oSQLSource The SQL table to be added.
     */
    @Override
    public void addSQLSource(ISQLSource oSQLSource)
    {
        if (oSQLSource == null)
            return;
        ITable oAliasTable = null;
        if (oSQLSource instanceof ISubquery)
        {
            oAliasTable = ((ISubquery) oSQLSource).getAliasTable();
        }
        else if (oSQLSource instanceof ISourceTable)
        {
            oAliasTable = (ITable) oSQLSource;
        }
        else
        {
            return;
        }

        // This reverses removeSQLSource. Each remembered column that belongs to the re-added table
        // takes the place of the null it left. Only columns the expression remembers are restored.
        for (int k = size() - 1; k >= 0; k--)
        {
            IBooleanExpression oExpr = (IBooleanExpression) getBooleanExpressionsList().get(k);
            IColumn[] aCols = oAliasTable.getColumns();
            for (int i = 0; i < aCols.length; i++)
            {
                if (oExpr.containsRememberedColumn(aCols[i]))
                {
                    oExpr.replaceColumn(null, aCols[i]);
                }
            }
        }
    }

    /**
     * Set the container's parent query
     * @param oQuery
     */
    @Override
    public void setParentQuery(IQuery oQuery)
    {
        m_query = oQuery;
    }

    /**
     * Gets the container's parent query
     * 
     * @return IQuery oQuery
     */
    @Override
    public IQuery getParentQuery()
    {
        return m_query;
    }

    /**
     * @return boolean bQuote
     */
    @Override
    public boolean isQuotingNeeded()
    {
        // With no parent query, or no transform behind it, quoting is off. The transform's setting
        // decides otherwise.
        boolean bQuote = false;
        // Grab it from the transform object
        if (m_query != null && m_query.getTransformModel() != null)
        {
            bQuote = m_query.getTransformModel().isQuotingNeeded();
        }
        return bQuote;
    }

    /**
     * Create a new boolean expression.
     * 
     * @return IBooleanExpression oExpr
     */
    @Override
    public IBooleanExpression createNewBooleanExpression()
    {
        return getModel().getObjectFactory().createNewSQLBooleanExpression(getID(), this);
    }

    /**
     * Load a boolean expression from OMR.
     * @param oCmd - the command
     * @param oFmo - the feature map
     */
    @Override
    public IBooleanExpression createBooleanExpression(OMRAdapter oCmd, FeatureMap oFmo) throws MdException, RemoteException
    {
        String sID = oFmo.getFQID();
        // An expression already known to the model under this ID is returned as it is, not loaded
        // again, so one OMR object never becomes two model objects.
        IBooleanExpression oObj = (IBooleanExpression) getModel().getObject(sID);
        if (oObj != null)
            return oObj;
        oObj = getModel().getObjectFactory().createSQLBooleanExpression(sID, this);
        oObj.loadFromOMR(oCmd);
        return oObj;
    }

    /**
     * Indicates if we're using pass through.
     * @return true if the parent query's transform uses pass through.
     */
    @Override
    public boolean isPassThru()
    {
        //Grab it from the transform object
        boolean bPassthru = false;
        IQuery oQuery = getParentQuery();
        if (oQuery != null && oQuery.getTransformModel() != null)
        {
            // Pass through is read from the transform that owns the parent query and is false when
            // either is missing.
            bPassthru = oQuery.getTransformModel().isPassThru();
        }
        return bPassthru;
    }

    /**
     * Get the expression text using the current server. Call the overloaded
     * method with 'false' for pass through.
     * @param oCurrentServer The current server.
     * @param bServerBefore bServerBefore
     * @return The text of the expression.
     * @exception CodegenException - If there is a problem generating the code
     * @exception RemoteException - If there is a problem generating the code
     * @exception BadServerDefinitionException - If the generated code cannot be
     *                validated against that particular server (no access to the
     *                server or server DT is invalid)
     * @exception ServerException - If the code has a problem
     * @exception BadLibraryDefinitionException - If the code generation fails
     *                because of missing or invalid libraries
     * @exception MdException - If there is a problem retrieving from the OMR
     */
    @Override
    public String getText(IServer oCurrentServer, boolean bServerBefore) throws CodegenException, MdException, RemoteException,
            BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        return getText(oCurrentServer, bServerBefore, false);
    }

    /**
     * Get the expression text, or the user-written code if it is used.
     * @param oCurrentServer The current server.
     * @param bServerBefore bServerBefore
     * @param bPassThru True if text is for pass through.
     * @return The text of the expression.
     * @exception CodegenException - If there is a problem generating the code
     * @exception RemoteException - If there is a problem generating the code
     * @exception BadServerDefinitionException - If the generated code cannot be
     *                validated against that particular server (no access to the
     *                server or server DT is invalid)
     * @exception ServerException - If the code has a problem
     * @exception BadLibraryDefinitionException - If the code generation fails
     *                because of missing or invalid libraries
     * @exception MdException - If there is a problem retrieving from the OMR
     */
    @Override
    public String getText(IServer oCurrentServer, boolean bServerBefore, boolean bPassThru) throws CodegenException, MdException,
            RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        StringBuffer sbCode = new StringBuffer();
        IBooleanExpression[] aExpr = getBooleanExpressions();
        // User-written code, when in use, replaces the generated expressions completely. Empty or
        // null pieces add nothing, so the result may be an empty string.
        boolean bUserWritten = isUsingUserWrittenCode();
        if (!bUserWritten && aExpr != null && aExpr.length > 0)
        {
            for (int i = 0; i < aExpr.length; i++)
            {
                IBooleanExpression oExpr = aExpr[i];
                String sExprCode = oExpr.getText(oCurrentServer, bServerBefore, bPassThru);
                if (sExprCode != null && sExprCode.length() > 0)
                {
                    sbCode.append(sExprCode);
                }
            }
        }
        else if (bUserWritten)
        {
            try
            {
                String sUWCode = getUserWrittenCode().getCode();
                if (sUWCode != null && sUWCode.length() > 0)
                {
                    sbCode.append(sUWCode);
                }
            }
            catch (ServerException e)
            {
                ModelLogger.getDefaultLogger().error("ServerException", e);
            }
        }
        return sbCode.toString();
    }

    /**
     * Get the code segment
     * @param oCS the current code segment
     * @param bPassthru is this for pass thru?
     * @exception CodegenException - If there is a problem generating the code
     * @exception RemoteException - If there is a problem generating the code
     * @exception BadServerDefinitionException - If the generated code cannot be
     *                validated against that particular server (no access to the
     *                server or server DT is invalid)
     * @exception ServerException - If the code has a problem
     * @exception BadLibraryDefinitionException - If the code generation fails
     *                because of missing or invalid libraries
     * @exception MdException - If there is a problem retrieving from the OMR
     */
    @Override
    public ICodeSegment getGeneratedCode(ICodeSegment oCS, boolean bPassthru) throws CodegenException, MdException,
            RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        IBooleanExpression[] aExpr = getBooleanExpressions();
        boolean bUserWritten = isUsingUserWrittenCode();
        if (!bUserWritten && aExpr != null && aExpr.length > 0)
        {
            for (int i = 0; i < aExpr.length; i++)
            {
                IBooleanExpression oExpr = aExpr[i];
                oExpr.getGeneratedCode(oCS, bPassthru);
                // A newline follows every expression, even one that generates no code.
                // User-written code gets one newline only when it is not empty.
                oCS.addSourceCode("\n");
            }
        }
        else if (bUserWritten)
        {
            // Unlike getText, a ServerException from reading user-written code is passed on to the
            // caller here.
            String sUWCode = getUserWrittenCode().getCode();
            if (sUWCode != null && sUWCode.length() > 0)
            {
                oCS.addSourceCode(sUWCode).addSourceCode("\n");
            }
        }

        return oCS;
    }

    /**
     * Persists this code container object to OMR.
     * @param oCmd The OMR command
     */
    @Override
    public void saveToOMR(OMRAdapter oCmd) throws RemoteException, MdException
    {
        // An unchanged container is not written again. The changed flag is cleared only after the
        // case statements and subqueries are attached.
        if (!isChanged())
            return;

        super.saveToOMR(oCmd);
        // the query finds its clause by this role when it loads
        oCmd.acquireOMRObject(this).setTransformRole(getRole());

        // add the case statements and subqueries to the transformation
        // sources of the parent query
        IQuery oQuery = getParentQuery();
        if (oQuery != null)
        {
            // Case statements and subqueries are stored as transformation sources of the parent
            // query's Select, not of this container. That is why the load template below asks for
            // TransformationSources.
            Select mdoSelect = (Select) oCmd.acquireOMRObject(getParentQuery());
            AssociationList lTransSources = mdoSelect.getTransformationSources(false);

            ICaseStatement aCases[] = getCaseStatements();
            for (int iCase = 0; iCase < aCases.length; iCase++)
            {
                ICaseStatement oCase = aCases[iCase];
                lTransSources.add(oCmd.acquireOMRObject(oCase));
            }
            ISubquery[] aSubqueries = getSubqueries();
            for (int iSub = 0; iSub < aSubqueries.length; iSub++)
            {
                ISubquery oSub = aSubqueries[iSub];
                lTransSources.add(oCmd.acquireOMRObject(oSub));
            }
        }
        setChanged(false);
    }

    /**
     * Gets the OMR load template, including the TransformationSources
     * association.
     * @return Map of OMR types to association lists
     */
    @Override
    public Map getOMRLoadTemplateMap()
    {
        Map map = super.getOMRLoadTemplateMap();
        // The template from the superclass has to hold an association list for this OMR type
        // already, or the add fails on null.
        List lAssociations = (List) map.get(getOMRType());
        lAssociations.add("TransformationSources");
        map.put(getOMRType(), lAssociations);
        return map;
    }

    /**
     * Goes through the boolean expressions, subqueries and case statements of
     * this container and updates any references to the new IDs in the map.
     * @param mapIDs Map of old IDs to new IDs.
     */
    @Override
    public void updateIDs(Map mapIDs)
    {
        // Subqueries and case statements sit inside the expressions, so their IDs are updated on
        // their own after the superclass updates the expressions.
        super.updateIDs(mapIDs);
        List lSubqueries = getSubqueryList();
        for (int i = 0; i < lSubqueries.size(); i++)
        {
            ((ISubquery) lSubqueries.get(i)).updateIDs(mapIDs);
        }
        List lCaseStats = getCaseStatementList();
        for (int i = 0; i < lCaseStats.size(); i++)
        {
            ((ICaseStatement) lCaseStats.get(i)).updateIDs(mapIDs);
        }
    }
}
