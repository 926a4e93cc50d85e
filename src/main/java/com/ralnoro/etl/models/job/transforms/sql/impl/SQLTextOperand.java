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
import com.ralnoro.etl.models.job.ITextExpression;
import com.ralnoro.etl.models.job.ITextOperand;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * The sql text operand of the ETL models.
 */
public class SQLTextOperand extends AbstractPersistableObject implements ITextOperand
{
    protected AbstractTransformation m_expressionAnchor;

    protected String m_expressionType;

    protected IObject[] m_sources;

    protected ITextExpression m_textExpression;

    protected String m_textStoreRole;

    protected boolean m_useSQLSyntax;

    protected ICodeSource m_userWrittenSourceCode;

    public SQLTextOperand(String p0, IModel p1, IQuery p2)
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

    public boolean contentEquals(Object p0)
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

    public String getTextStoreRole()
    {
        return m_textStoreRole;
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

    public void setExpressionAnchor(AbstractTransformation p0) throws MdException, RemoteException
    {
        m_expressionAnchor = p0;
    }

    public void setText(String p0, Object p1)
    {
        
    }

    public void setTextExpression(ITextExpression p0)
    {
        m_textExpression = p0;
    }

    public void setTextStoreRole(String p0)
    {
        m_textStoreRole = p0;
    }

    public void setUseSQLSyntax(boolean p0)
    {
        m_useSQLSyntax = p0;
    }

}
