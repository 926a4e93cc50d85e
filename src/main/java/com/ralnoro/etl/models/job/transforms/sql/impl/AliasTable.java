/*
 * Stands for another table under an alias name and mirrors that table's columns as alias columns
 * made by the model's object factory. Its name, and every form of its full name, resolves to the
 * alias when one is set, else to the aliased table's name, else to the base name. It keeps its own
 * classifier map ID for OMR lookup, plus a role string that defaults to Alias.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.impl.AbstractTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.transforms.sql.IAliasColumn;
import com.ralnoro.etl.models.job.transforms.sql.IAliasTable;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * A table that stands for another table under an alias; a subquery in FROM is referred to
 * through the alias table of its result table.
 */
public class AliasTable extends AbstractTable implements IAliasTable
{
    /**
     * Kept non-null: it starts empty and setAliasName turns null into empty. getName relies on
     * this when it calls length.
     */
    protected String m_aliasName = "";

    protected ITable m_aliasedTable;

    protected String m_classifierMapID;

    protected String m_role = "Alias";

    public AliasTable(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getAliasName()
    {
        return m_aliasName;
    }

    public void setAliasName(String sAliasName)
    {
        // Marks the table changed even when the new name equals the old one.
        m_aliasName = sAliasName == null ? "" : sAliasName;
        setChanged(true);
    }

    public ITable getAliasedTable()
    {
        return m_aliasedTable;
    }

    /**
     * Sets the table this alias stands for, and makes an alias column for each of its columns.
     */
    public void setAliasedTable(ITable table)
    {
        m_aliasedTable = table;
        // The old columns are removed first, so a second call does not leave the previous table's
        // alias columns beside the new ones. Passing null leaves the table with no columns.
        IColumn[] oldColumns = getColumns();
        for (int i = 0; i < oldColumns.length; i++)
        {
            removeColumn(oldColumns[i]);
        }
        if (table != null)
        {
            IColumn[] columns = table.getColumns();
            for (int i = 0; columns != null && i < columns.length; i++)
            {
                // Creates one alias column per column of the aliased table, in that table's order,
                // passing this table's ID and the source column.
                addColumn(getModel().getObjectFactory().createNewSQLAliasColumn(getID(), columns[i]));
            }
        }
        setChanged(true);
    }

    /**
     * @return the alias column that stands for the column, or null.
     */
    public IAliasColumn findAlaisedColumnContainingColumn(IColumn column)
    {
        IColumn[] columns = getColumns();
        for (int i = 0; i < columns.length; i++)
        {
            // Matches by reference: either the alias column itself or the column it wraps.
            if (columns[i] == column) return (IAliasColumn) columns[i];
            if (columns[i] instanceof IAliasColumn && ((IAliasColumn) columns[i]).getAliasedColumn() == column)
                return (IAliasColumn) columns[i];
        }
        return null;
    }

    public String getClassifierMapID()
    {
        return m_classifierMapID;
    }

    public void setClassifierMapID(String sID)
    {
        m_classifierMapID = sID;
    }

    /**
     * @return the OMR object of this alias.
     */
    public Object getClassifierMapObject(OMRAdapter omr) throws MdException, RemoteException
    {
        // Falls back to this table's own ID when no classifier map ID has been set.
        return omr.acquireOMRObject(m_classifierMapID != null ? m_classifierMapID : getID(), "ClassifierMap");
    }

    public String getRole()
    {
        return m_role;
    }

    public void setRole(String sRole)
    {
        m_role = sRole;
    }

    public String getName()
    {
        // With alias "t1" over table "orders" this gives "t1". With no alias it gives "orders",
        // and with neither an alias nor an aliased table it gives the base name.
        return m_aliasName.length() > 0 ? m_aliasName : (m_aliasedTable != null ? m_aliasedTable.getName() : super.getName());
    }

    /**
     * @return the alias: the name the query refers to this table by.
     */
    public String getFullNameQuotedAsNeeded(IServer server, boolean quoting, boolean passthru) throws BadLibraryDefinitionException
    {
        // Ignores the server and the quoting flags, so no library prefix or quoting is added.
        return getName();
    }

    public String getFullNameQuotedAsNeeded(IServer server, boolean quoting, boolean passthru, boolean bUseLibref, String sLibref) throws BadLibraryDefinitionException
    {
        return getName();
    }

    public String getFullNameQuotedAsNeeded(ICodeSegment codeSegment) throws BadLibraryDefinitionException
    {
        return getName();
    }

}
