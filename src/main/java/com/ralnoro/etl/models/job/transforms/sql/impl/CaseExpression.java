package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.ICaseExpression;
import com.ralnoro.etl.models.job.transforms.sql.ICaseStatement;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * The case expression of the ETL models.
 */
public class CaseExpression extends AbstractPersistableObject implements ICaseExpression
{
    protected String m_expressionType;

    protected IObject[] m_sources;

    protected Object m_thenOperand;

    protected boolean m_useSQLSyntax;

    protected ICodeSource m_userWrittenSourceCode;

    protected Object m_whenOperand;

    public CaseExpression(String p0, IModel p1, ICaseStatement p2)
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

    public boolean contentEquals(ICaseExpression p0)
    {
        return false;
    }

    public String getExpressionType()
    {
        return m_expressionType;
    }

    public ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public IObject[] getSources()
    {
        return m_sources;
    }

    public String getText(IServer p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public Object getThenOperand()
    {
        return m_thenOperand;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public Object getWhenOperand()
    {
        return m_whenOperand;
    }

    public void replaceColumn(IColumn p0, IColumn p1)
    {
        
    }

    public void replaceTableColumns(ITable p0, ITable p1)
    {
        
    }

    public void setUseSQLSyntax(boolean p0)
    {
        m_useSQLSyntax = p0;
    }

    public Object validateExpression()
    {
        return null;
    }

}
