package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.IBooleanExpression;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.ISQLBooleanExpressionContainer;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * The boolean expression of the ETL models.
 */
public class BooleanExpression extends AbstractPersistableObject implements IBooleanExpression
{
    protected String m_expressionType;

    protected IExpression m_leftOperand;

    protected String m_logicalOperator;

    protected Object m_rightOperand;

    protected IObject[] m_sources;

    protected boolean m_useSQLSyntax;

    protected ICodeSource m_userWrittenSourceCode;

    public BooleanExpression(String p0, IModel p1, ISQLBooleanExpressionContainer p2)
    {
        
    }

    public boolean containsColumn(IColumn p0)
    {
        return false;
    }

    public boolean containsRememberedColumn(IColumn p0)
    {
        return false;
    }

    public boolean containsTable(ITable p0)
    {
        return false;
    }

    public boolean contentEquals(IBooleanExpression p0)
    {
        return false;
    }

    public String getExpressionType()
    {
        return m_expressionType;
    }

    public ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1)
    {
        return null;
    }

    public IExpression getLeftOperand()
    {
        return m_leftOperand;
    }

    public String getLogicalOperator()
    {
        return m_logicalOperator;
    }

    public IExpression getRightOperand()
    {
        return m_rightOperand;
    }

    public IObject[] getSources()
    {
        return m_sources;
    }

    public String getText(IServer p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public void replaceColumn(IColumn p0, IColumn p1)
    {
        
    }

    public void replaceTableColumns(ITable p0, ITable p1)
    {
        
    }

    public Object setLeftOperand(Object p0)
    {
        return null;
    }

    public void setLogicalOperator(String p0)
    {
        m_logicalOperator = p0;
    }

    public void setRightOperand(Object p0)
    {
        m_rightOperand = p0;
    }

    public void setUseSQLSyntax(boolean p0)
    {
        m_useSQLSyntax = p0;
    }

}
