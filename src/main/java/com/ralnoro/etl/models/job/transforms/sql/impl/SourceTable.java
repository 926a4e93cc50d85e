package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IRole;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.impl.AbstractTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IAliasColumn;
import com.ralnoro.etl.models.job.transforms.sql.IClause;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A table in the FROM clause of a query: it stands for a table of the job (the aliased table)
 * under an alias, and offers the aliased table's columns as alias columns that the query's
 * expressions refer to.
 */
public class SourceTable extends AbstractTable implements ISourceTable, IClause
{
    /** The role of a source table in the OMR (the context of its role, read by the object factory and the joins). */
    public static final String ROLE = "Alias";

    /**
     * Never null, because the setter maps null to an empty alias. The length checks below rely on
     * this.
     */
    protected String m_aliasName = "";

    protected String m_role = ROLE;

    protected String m_classifierMapID;

    protected ITable m_aliasedTable;

    protected String m_changedNodeId;

    protected boolean m_moveTableToUploadLibrary;

    protected boolean m_moved;

    protected IClause m_parent;

    protected IQuery m_parentQuery;

    protected String m_transformSourceTableOption = "";

    public SourceTable(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getAliasName()
    {
        return m_aliasName;
    }

    public void setAliasName(String sAliasName)
    {
        // Null is normalized so that getName, getTableName and code generation can test the alias
        // length without a null check.
        m_aliasName = sAliasName == null ? "" : sAliasName;
        setChanged(true);
        // The event carries the normalized alias, never null.
        fireModelChangedEvent("SourceTable:AliasNameChanged", m_aliasName);
    }

    public ITable getAliasedTable()
    {
        return m_aliasedTable;
    }

    /** The name of the custom association that holds the aliased table. */
    private static final String ALIASED_TABLE = "AliasedTable"; //$NON-NLS-1$

    /** The option that holds the alias. */
    private static final String OPTION_ALIAS_NAME = "AliasName"; //$NON-NLS-1$

    /**
     * @return "QueryTable": a source table is stored as a query table of its query.
     */
    public String getOMRType()
    {
        return "QueryTable"; //$NON-NLS-1$
    }

    /**
     * Saves the source table: its alias columns, its role (the "Alias" context, which makes the
     * object factory load it as a source table), its alias and the table it stands for.
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // Unchanged source tables are not written. setChanged(false) at the end makes a repeated
        // save a no-op.
        if (!isChanged())
            return;
        // The role is created on first save only. Later saves find it again by its object role
        // matching m_role.
        if (findAliasRole() == null)
        {
            IRole role = getModel().getObjectFactory().createNewRole(getID());
            role.setContext(m_role);
            role.setObjectRole(m_role);
            addRole(role);
        }
        // the table's roles are saved as references: the role itself is saved here
        findAliasRole().saveToOMR(omr);
        super.saveToOMR(omr);
        // The alias is stored as an option and the aliased table as a one-element custom list.
        // loadFromOMR reads both back under the same names.
        saveStringOptionToOMR(omr, OPTION_ALIAS_NAME, m_aliasName);
        saveCustomListToOMR(omr, ALIASED_TABLE, new Object[] { m_aliasedTable });
        setChanged(false);
    }

    private IRole findAliasRole()
    {
        IRole[] roles = getRoles();
        for (int i = 0; i < roles.length; i++)
        {
            // The match is on the object role, not on the context.
            if (m_role.equals(roles[i].getObjectRole()))
                return roles[i];
        }
        return null;
    }

    /**
     * Loads the source table: the table it stands for first, then its alias columns, each
     * standing for its column of that table.
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        IPersistableObject[] aliased = loadCustomListFromOMR(omr, ALIASED_TABLE);
        // An empty list leaves the source without an aliased table, so isComplete reports it as
        // incomplete.
        m_aliasedTable = aliased.length > 0 ? (ITable) aliased[0] : null;
        super.loadFromOMR(omr);
        // A missing option loads as no alias, so the name falls back to the aliased table's.
        m_aliasName = loadStringOptionFromOMR(omr, OPTION_ALIAS_NAME, ""); //$NON-NLS-1$
        // A freshly loaded table is unchanged, even though loading ran setters.
        setChanged(false);
    }

    protected void loadColumns(OMRAdapter omr) throws MdException, RemoteException
    {
        // Each stored column becomes an AliasColumn only if it records the column it stands for.
        // Columns without one are skipped, not loaded empty.
        List lColumns = ((DataTable) omr.acquireOMRObject(this)).getColumns();
        for (int i = 0; i < lColumns.size(); i++)
        {
            Root mdoColumn = (Root) lColumns.get(i);
            IPersistableObject[] columns = loadCustomListFromOMR(omr, mdoColumn, AliasColumn.ALIASED_COLUMN);
            if (columns.length == 0)
                continue;
            AliasColumn column = new AliasColumn(mdoColumn.getFQID(), getModel(), (IColumn) columns[0]);
            // The column's OMR object is acquired before the column loads its own data from it.
            omr.acquireOMRObject(column);
            column.loadFromOMR(omr);
            addColumn(column);
        }
    }

    /**
     * Sets the table this source stands for, and makes an alias column for each of its columns.
     */
    public void setAliasedTable(ITable table)
    {
        setAliasedTable((Object) table);
    }

    public void setAliasedTable(Object table)
    {
        // A non-ITable argument throws ClassCastException here, before any column is removed.
        m_aliasedTable = (ITable) table;
        // All old alias columns go first, so switching tables never mixes columns of two tables. A
        // null table leaves the source with no columns.
        IColumn[] oldColumns = getColumns();
        for (int i = 0; i < oldColumns.length; i++)
        {
            removeColumn(oldColumns[i]);
        }
        if (m_aliasedTable != null)
        {
            IColumn[] columns = m_aliasedTable.getColumns();
            // A null column array from the aliased table is treated as empty.
            for (int i = 0; columns != null && i < columns.length; i++)
            {
                addColumn(getModel().getObjectFactory().createNewSQLAliasColumn(getID(), columns[i]));
            }
        }
        // The source is marked changed even when the same table is set again, because its alias
        // columns were rebuilt.
        setChanged(true);
    }

    /**
     * @return true when this source stands for the table, directly or through an alias.
     */
    public boolean containsAliasedTable(Object table)
    {
        // A null on either side is never a match.
        if (m_aliasedTable == null || table == null) return false;
        // The match is by identity, not equals.
        if (m_aliasedTable == table) return true;
        // Chains are followed. If source A stands for source B, which stands for table T, then
        // A.containsAliasedTable(T) is true.
        if (m_aliasedTable instanceof ISourceTable) return ((ISourceTable) m_aliasedTable).containsAliasedTable(table);
        return false;
    }

    /**
     * @return the alias column that stands for the column, or null.
     */
    public IAliasColumn findAlaisedColumnContainingColumn(IColumn column)
    {
        IColumn[] columns = getColumns();
        for (int i = 0; i < columns.length; i++)
        {
            // An alias column passed in matches itself. Otherwise the match is the alias column
            // whose aliased column is the same object.
            if (columns[i] == column) return (IAliasColumn) columns[i];
            if (columns[i] instanceof IAliasColumn && ((IAliasColumn) columns[i]).getAliasedColumn() == column)
                return (IAliasColumn) columns[i];
        }
        return null;
    }

    /**
     * @return the alias, the name the query's expressions refer to this table by ("alias.column"),
     *         or the aliased table's name when there is no alias.
     */
    public String getName()
    {
        // The alias wins. With alias "a" for table "orders", expressions write "a.col"; without an
        // alias they write "orders.col".
        if (m_aliasName.length() > 0) return m_aliasName;
        return m_aliasedTable != null ? m_aliasedTable.getName() : super.getName();
    }

    public String getTableName()
    {
        // With an alias, this source's own table name is used. Without one, the aliased table's
        // name is used. The overloads below follow the same rule.
        return m_aliasName.length() == 0 && m_aliasedTable != null ? m_aliasedTable.getTableName() : super.getTableName();
    }

    public String getTableName(boolean quotes)
    {
        return m_aliasName.length() == 0 && m_aliasedTable != null ? m_aliasedTable.getTableName(quotes) : super.getTableName(quotes);
    }

    public String getTableName(boolean quotes, boolean passthru)
    {
        return m_aliasName.length() == 0 && m_aliasedTable != null ? m_aliasedTable.getTableName(quotes, passthru) : super.getTableName(quotes, passthru);
    }

    public boolean isQuoted()
    {
        // Quoting always follows the aliased table, whether or not an alias is set.
        return m_aliasedTable != null ? m_aliasedTable.isQuoted() : super.isQuoted();
    }

    public String getFullNameQuotedAsNeeded(IServer server, boolean quoting, boolean passthru) throws BadLibraryDefinitionException
    {
        // Without an aliased table, only this source's own name is written, with no library part.
        return m_aliasedTable == null ? getTableName(quoting, passthru)
                : m_aliasedTable.getFullNameQuotedAsNeeded(server, quoting, passthru);
    }

    public String getFullNameQuotedAsNeeded(IServer server, boolean quoting, boolean passthru, boolean bUseLibref, String sLibref) throws BadLibraryDefinitionException
    {
        return m_aliasedTable == null ? getTableName(quoting, passthru)
                : m_aliasedTable.getFullNameQuotedAsNeeded(server, quoting, passthru, bUseLibref, sLibref);
    }

    public String getFullNameQuotedAsNeeded(ICodeSegment codeSegment) throws BadLibraryDefinitionException
    {
        return m_aliasedTable == null ? getTableName(codeSegment.isQuoting())
                : m_aliasedTable.getFullNameQuotedAsNeeded(codeSegment);
    }

    /**
     * Writes the table's full name and its alias: "lib.table as alias".
     */
    public ICodeSegment getGeneratedCode(ICodeSegment codeSegment, boolean passthru) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        // The full name always comes from the aliased table, never the alias. The option and alias
        // follow, as in "lib.t (opt) as a".
        codeSegment.addSourceCode(getFullNameQuotedAsNeeded(codeSegment.getCurrentServer(), codeSegment.isQuoting(), passthru));
        if (m_transformSourceTableOption != null && m_transformSourceTableOption.length() > 0)
            codeSegment.addSourceCode(" (").addSourceCode(m_transformSourceTableOption).addSourceCode(")");
        if (m_aliasName.length() > 0)
            codeSegment.addSourceCode(" as ").addSourceCode(m_aliasName);
        return codeSegment;
    }

    public String getChangedNodeId()
    {
        return m_changedNodeId;
    }

    public void setChangedNodeId(String sNodeId)
    {
        m_changedNodeId = sNodeId;
    }

    public String getRole()
    {
        return m_role;
    }

    public void setRole(String sRole)
    {
        m_role = sRole;
    }

    public void setClassifierMapID(String sID)
    {
        m_classifierMapID = sID;
    }

    public String getType()
    {
        return "SourceTable";
    }

    public String getTransformSourceTableOption()
    {
        return m_transformSourceTableOption;
    }

    public void setTransformSourceTableOption(String sOption)
    {
        m_transformSourceTableOption = sOption == null ? "" : sOption;
        setChanged(true);
    }

    /**
     * @return the OMR object of this source table.
     */
    public Object getClassifierMapObject(OMRAdapter omr) throws MdException, RemoteException
    {
        // A stored classifier map ID takes precedence over this object when fetching its OMR
        // object.
        return m_classifierMapID != null ? omr.acquireOMRObject(m_classifierMapID, "ClassifierMap")
                : omr.acquireOMRObject(this);
    }

    // ---------------------------------------------------------------- moving to the upload library

    public boolean isMoveTableToUploadLibrary()
    {
        return m_moveTableToUploadLibrary;
    }

    public void setMoveTableToUploadLibrary(boolean bMove)
    {
        m_moveTableToUploadLibrary = bMove;
    }

    public boolean isMoved()
    {
        return m_moved;
    }

    /**
     * Marks the table as moved to the upload library of the query's server.
     */
    public void moveTable()
    {
        m_moved = true;
    }

    /**
     * Writes the step that copies the table to the upload library, and marks it as moved.
     */
    public void moveTableToUploadLibrary(ICodeSegment codeSegment)
    {
        // Without a table, nothing is written and the source is not marked as moved.
        if (m_aliasedTable == null) return;
        codeSegment.addCommentLine("Move " + m_aliasedTable.getName() + " to the upload library");
        // Marking the table as moved is what lets genCleanUpMovedTableCode later write the delete
        // step.
        moveTable();
    }

    /**
     * Writes the step that deletes the moved copy of the table.
     */
    public void genCleanUpMovedTableCode(ICodeSegment codeSegment)
    {
        // Cleanup happens only after a move. Clearing m_moved makes a second call write nothing.
        if (!m_moved || m_aliasedTable == null) return;
        codeSegment.genTableDelete(m_aliasedTable);
        m_moved = false;
    }

    /**
     * Clears the move settings that code generation set.
     */
    public void resetAttributes()
    {
        m_moved = false;
        // Both flags are cleared, so the next code generation starts with no move requested or
        // done.
        m_moveTableToUploadLibrary = false;
    }

    public boolean isPassThruSupported()
    {
        // instanceof is false for null, so a source without a table never supports pass-through.
        return m_aliasedTable instanceof IPhysicalTable;
    }

    /**
     * @return true when the table is a physical table of the scalable server's engine (its DBMS
     *         product is SASSPDS or SASSPDSPRE43); false for other tables and for a table whose
     *         library can't be read.
     */
    public boolean isSPDSTable()
    {
        // Only physical tables have a DBMS product name to check.
        if (!(m_aliasedTable instanceof IPhysicalTable))
            return false;
        try
        {
            String sType = ((IPhysicalTable) m_aliasedTable).getDBMSProductName();
            // The constants are on the left, so a null product name yields false.
            return "SASSPDS".equals(sType) || "SASSPDSPRE43".equals(sType);
        }
        catch (BadLibraryDefinitionException e)
        {
            return false;
        }
    }

    // ---------------------------------------------------------------- ISQLSource and IClause

    public IClause getParent()
    {
        return m_parent;
    }

    public void setParent(IClause clause)
    {
        m_parent = clause;
    }

    public void setParent(Object clause)
    {
        setParent((IClause) clause);
    }

    public IQuery getParentQuery()
    {
        return m_parentQuery;
    }

    public void setParentQuery(IQuery query)
    {
        m_parentQuery = query;
    }

    public IQuery getQuery()
    {
        return m_parentQuery;
    }

    public IJob getJob()
    {
        // This returns null when the source is not yet in a query or the query has no transform
        // model.
        return m_parentQuery == null || m_parentQuery.getTransformModel() == null ? null
                : m_parentQuery.getTransformModel().getJob();
    }

    public IDataObject getDataTarget()
    {
        return m_parentQuery == null ? null : m_parentQuery.getTargetTable();
    }

    public ITable[] getSourceTables()
    {
        // The result holds at most one element, the aliased table, and is empty when none is set.
        return m_aliasedTable == null ? new ITable[0] : new ITable[] { m_aliasedTable };
    }

    /**
     * @return this source table: the query sees its sources through their aliases.
     */
    public ITable[] getInputTables()
    {
        // This returns the source itself, not the aliased table, which is what getSourceTables
        // gives.
        return new ITable[] { this };
    }

    public List getAllJoins()
    {
        // A source table is a leaf. It has no joins and no open ports, and the methods below
        // return empty or false.
        return new ArrayList();
    }

    public ISQLSource[] getObjectsWithOpenPorts()
    {
        return new ISQLSource[0];
    }

    public boolean hasOpenPorts()
    {
        return false;
    }

    public boolean hasImplicitJoin()
    {
        return false;
    }

    /**
     * @return one port: the alias (or table) name, this source table, the clause that holds it
     *         and the join side (none; a join sets it).
     */
    public List getPortDescriptions()
    {
        // The port is described in a fixed order: name, source, holder, then join side.
        List lPort = new ArrayList();
        // Without an alias, getName falls back to the aliased table's name, or to this source's
        // own name.
        lPort.add(m_aliasName.length() > 0 ? m_aliasName : getName());
        lPort.add(this);
        // A source that is not in a clause is held by its query.
        lPort.add(m_parent != null ? (Object) m_parent : m_parentQuery);
        lPort.add("");
        List lPorts = new ArrayList();
        lPorts.add(lPort);
        return lPorts;
    }

    public ISubquery[] getSQLSourceSubqueries()
    {
        return new ISubquery[0];
    }

    public ISourceTable[] getSQLSourceTables()
    {
        return new ISourceTable[] { this };
    }

    public boolean containsRememberedColumn(IColumn column)
    {
        return false;
    }

    /**
     * Puts the new column's alias in place of the old one.
     */
    public void replaceColumn(IColumn oldColumn, IColumn newColumn)
    {
        IAliasColumn alias = findAlaisedColumnContainingColumn(oldColumn);
        // A column that this source does not alias is a no-op.
        if (alias == null) return;
        // The index is taken before removal, so the new alias column takes the old one's position
        // and column order is kept.
        int index = indexOfColumn(alias);
        removeColumn(alias);
        addColumn(index, getModel().getObjectFactory().createNewSQLAliasColumn(getID(), newColumn));
    }

    public boolean isComplete()
    {
        // Only the aliased table is required. An empty alias still counts as complete.
        return m_aliasedTable != null;
    }

    public List getReasonsIncomplete()
    {
        List lReasons = new ArrayList();
        if (m_aliasedTable == null) lReasons.add("The source table has no table.");
        return lReasons;
    }

    public void updateIDs(Map mapIDs)
    {
        super.updateIDs(mapIDs);
    }

}
