package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.impl.AbstractTable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISubqueryTargetTable;
import com.ralnoro.etl.models.other.IServer;

/**
 * The result table of a subquery: it has one column for each item of the subquery's select list
 * and no place of its own in a library, so its name is the subquery's alias.
 */
public class SubqueryTargetTable extends AbstractTable implements ISubqueryTargetTable
{
    /** The role of a subquery's result table in the OMR. */
    public static final String ROLE = "SUBQUERYTARGET";

    protected IQuery m_parentQuery;

    public SubqueryTargetTable(String sID, IModel model)
    {
        super(sID, model);
    }

    public IQuery getParentQuery()
    {
        return m_parentQuery;
    }

    public void setParentQuery(IQuery query)
    {
        m_parentQuery = query;
    }

    public String getRole()
    {
        return ROLE;
    }

    /**
     * The table has no library, so the server, libref and passthru-less arguments are ignored and
     * only the alias is written.
     */
    public String getFullNameQuotedAsNeeded(IServer server, boolean quoting, boolean passthru) throws BadLibraryDefinitionException
    {
        return getTableName(quoting, passthru);
    }

    /**
     * The libref is ignored too: a subquery's result is referred to by its alias alone.
     */
    public String getFullNameQuotedAsNeeded(IServer server, boolean quoting, boolean passthru, boolean bUseLibref, String sLibref) throws BadLibraryDefinitionException
    {
        return getTableName(quoting, passthru);
    }

    /**
     * Only the segment's quoting setting matters here; its server plays no part.
     */
    public String getFullNameQuotedAsNeeded(ICodeSegment codeSegment) throws BadLibraryDefinitionException
    {
        return getTableName(codeSegment.isQuoting());
    }

}
