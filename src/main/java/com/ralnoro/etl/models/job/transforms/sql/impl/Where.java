package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.IBooleanExpression;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;
import com.ralnoro.etl.models.job.transforms.sql.ISubquery;
import com.ralnoro.etl.models.job.transforms.sql.IWhere;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The where of the ETL models.
 */
public class Where extends AbstractPersistableObject implements IWhere
{
    protected java.util.List m_booleanExpressionList;

    protected List m_booleanExpressionsList;

    protected IQuery m_parentQuery;

    protected java.util.List m_sQLSourceList;

    protected java.util.List m_subqueryFromExpressionList;

    protected List m_subqueryList;

    protected ICodeSource m_userWrittenSourceCode;

    public Where(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void addBooleanExpression(IBooleanExpression p0)
    {
        if (m_booleanExpressionList == null)
            m_booleanExpressionList = new java.util.ArrayList();
        m_booleanExpressionList.add(p0);
    }

    public void addSQLSource(ISQLSource p0)
    {
        if (m_sQLSourceList == null)
            m_sQLSourceList = new java.util.ArrayList();
        m_sQLSourceList.add(p0);
    }

    public void autoCorrectFirstExpressionsLogicalOperator()
    {
        
    }

    public boolean containsRememberedColumn(IColumn p0)
    {
        return false;
    }

    public List getBooleanExpressionsList()
    {
        return m_booleanExpressionsList;
    }

    public ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException, com.ralnoro.etl.models.data.
        BadLibraryDefinitionException, com.ralnoro.etl.models.other.
        BadServerDefinitionException
    {
        return null;
    }

    public IQuery getParentQuery()
    {
        return m_parentQuery;
    }

    public List getSubqueryList()
    {
        return m_subqueryList;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public void removeBooleanExpression(IBooleanExpression p0)
    {
        if (m_booleanExpressionList != null)
            m_booleanExpressionList.remove(p0);
    }

    public void removeSQLSource(ISQLSource p0)
    {
        if (m_sQLSourceList != null)
            m_sQLSourceList.remove(p0);
    }

    public void removeSubqueryFromExpression(ISubquery p0)
    {
        if (m_subqueryFromExpressionList != null)
            m_subqueryFromExpressionList.remove(p0);
    }

    public void replaceColumn(IColumn p0, IColumn p1)
    {
        
    }

    public void setParentQuery(IQuery p0)
    {
        m_parentQuery = p0;
    }

    public boolean size()
    {
        return false;
    }

}
