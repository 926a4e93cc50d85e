package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.transforms.common.ISortColumn;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;

/**
 * A sorting that is a clause of an SQL query (group by, order by): its sort columns are SQL
 * sorting columns, and it follows the sources of its query. When a source leaves the query, the
 * sort columns on its columns are taken out and remembered; when it comes back they are restored
 * at their old place.
 */
public abstract class AbstractSQLSortingClause extends BaseSorting
{
    /**
     * Null until setParentQuery is called; the getters that go through it then return null or an
     * empty array.
     */
    private IQuery m_parentQuery;

    protected AbstractSQLSortingClause(String sID, IModel model)
    {
        super(sID, model);
    }

    public ISortColumn createSortColumn(IColumn column)
    {
        return getModel().getObjectFactory().createNewSQLSortingColumn(getID(), column);
    }

    /** The clause's description, "" when it has none (the code generation writes it as a comment). */
    public String getDescription()
    {
        String sDescription = super.getDescription();
        return sDescription != null ? sDescription : ""; //$NON-NLS-1$
    }

    public IQuery getParentQuery()
    {
        return m_parentQuery;
    }

    public void setParentQuery(IQuery query)
    {
        m_parentQuery = query;
    }

    /**
     * Returns the same query as getParentQuery.
     */
    public IQuery getQuery()
    {
        return m_parentQuery;
    }

    public IJob getJob()
    {
        return m_parentQuery != null ? m_parentQuery.getJob() : null;
    }

    public IDataObject getDataTarget()
    {
        return m_parentQuery != null ? m_parentQuery.getDataTarget() : null;
    }

    public ITable[] getSourceTables()
    {
        // Returns an empty array, not null, when there is no parent query, so callers can loop
        // over it without a check.
        return m_parentQuery != null ? m_parentQuery.getSourceTables() : new ITable[0];
    }

    public boolean isIncludedInMapping()
    {
        return false;
    }

    public boolean isIncludedInPropagation()
    {
        return false;
    }

    /** Restores the remembered sort columns on the columns of a source that comes back. */
    public void addSQLSource(ISQLSource source)
    {
        // Sources that are neither subqueries nor source tables have no table, and nothing
        // changes.
        ITable table = getSourceTable(source);
        if (table == null)
            return;
        IColumn[] columns = table.getColumns();
        for (int i = 0; i < columns.length; i++)
        {
            // The null old column is the restore form: the remembered entry comes back for this
            // column at its old place.
            if (containsRememberedColumn(columns[i]))
                replaceSortColumn(null, columns[i]);
        }
    }

    /** Takes out, and remembers, the sort columns on the columns of a source that leaves. */
    public void removeSQLSource(ISQLSource source)
    {
        ITable table = getSourceTable(source);
        if (table == null)
            return;
        IColumn[] columns = table.getColumns();
        for (int i = 0; i < columns.length; i++)
        {
            // The null new column takes the entry out and remembers it, so a later addSQLSource
            // can restore it.
            if (containsColumn(columns[i]))
                replaceSortColumn(columns[i], null);
        }
    }

    private static ITable getSourceTable(ISQLSource source)
    {
        if (source instanceof ISubquery)
            return ((ISubquery) source).getAliasTable();
        if (source instanceof ISourceTable)
            return (ITable) source;
        return null;
    }

}
