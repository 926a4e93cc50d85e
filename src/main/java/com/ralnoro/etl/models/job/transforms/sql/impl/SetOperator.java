package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISetOperator;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * One set operator of a set operators transform: the first query (written only by the first
 * operator), the operator (UNION by default, with ALL and CORR when set) and the second query.
 * An operator with parentheses closes, after its second query, the parenthesis that the
 * operator before it opened.
 */
public class SetOperator extends AbstractPersistableObject implements ISetOperator
{
    protected IQuery m_firstQuery;

    protected SQLSetOperatorsTransformModel m_owner;

    protected boolean m_parenthesis;

    protected IQuery m_secondQuery;

    /**
     * Each operator defaults to plain union, with ALL and CORR off, until set otherwise.
     */
    protected String m_operator = "union";

    protected boolean m_all;

    protected boolean m_corresponding;

    public SetOperator(String sID, IModel model)
    {
        super(sID, model);
    }

    public IQuery getFirstQuery()
    {
        return m_firstQuery;
    }

    public void setFirstQuery(IQuery query)
    {
        m_firstQuery = query;
        setChanged(true);
    }

    public IQuery getSecondQuery()
    {
        return m_secondQuery;
    }

    public void setSecondQuery(IQuery query)
    {
        m_secondQuery = query;
        setChanged(true);
    }

    /**
     * @return the first source table of the first query, or null.
     */
    public ISourceTable getFirstQueryTable()
    {
        return firstSourceTable(m_firstQuery);
    }

    /**
     * @return the first source table of the second query, or null.
     */
    public ISourceTable getSecondQueryTable()
    {
        return firstSourceTable(m_secondQuery);
    }

    private static ISourceTable firstSourceTable(IQuery query)
    {
        if (query == null) return null;
        ISourceTable[] tables = query.getQuerySourceTables();
        return tables == null || tables.length == 0 ? null : tables[0];
    }

    public boolean hasParenthesis()
    {
        return m_parenthesis;
    }

    public void setParenthesis(boolean bParenthesis)
    {
        m_parenthesis = bParenthesis;
        setChanged(true);
    }

    /**
     * @return the operator: union, except, intersect or outer union.
     */
    public String getOperator()
    {
        return m_operator;
    }

    public void setOperator(String sOperator)
    {
        m_operator = sOperator;
        setChanged(true);
    }

    public boolean isAll()
    {
        return m_all;
    }

    public void setAll(boolean bAll)
    {
        m_all = bAll;
        setChanged(true);
    }

    public boolean isCorresponding()
    {
        return m_corresponding;
    }

    public void setCorresponding(boolean bCorresponding)
    {
        m_corresponding = bCorresponding;
        setChanged(true);
    }

    public void setOwner(SQLSetOperatorsTransformModel owner)
    {
        m_owner = owner;
    }

    /**
     * Writes the first query (for the first operator), the operator and the second query.
     */
    public void getGeneratedCode(ICodeSegment codeSegment, boolean bPassThru, boolean bFirst,
            boolean bNextHasParenthesis, boolean bOnly) throws CodegenException, MdException, RemoteException,
            BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        // Only the operator called with bFirst writes its first query. For the others, the text
        // already written supplies the left side.
        if (bFirst && m_firstQuery != null)
            m_firstQuery.getGeneratedCode(codeSegment, bPassThru);
        // The keyword comes first, then its modifiers. An example is "union all corr" followed by
        // a newline.
        codeSegment.addSourceCode(m_operator);
        if (m_all) codeSegment.addSourceCode(" all");
        if (m_corresponding) codeSegment.addSourceCode(" corr");
        codeSegment.addSourceCode("\n");
        // When the next operator is parenthesized, the parenthesis opens here, before this
        // operator's second query. It is closed by that next operator after its own second query.
        // For example, with A (union all) followed by B (except, parenthesized), the text is "q1
        // union all ( q2 except q3 )".
        if (bNextHasParenthesis) codeSegment.addSourceCode("(\n");
        if (m_secondQuery != null)
            m_secondQuery.getGeneratedCode(codeSegment, bPassThru);
        // A lone operator (bOnly) has no preceding operator to have opened a parenthesis, so none
        // is closed.
        if (m_parenthesis && !bOnly) codeSegment.addSourceCode(")\n");
    }

}
