package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import java.io.PrintStream;

/**
 * Base implementation of {@link IColumn}.
 */
public class BaseColumn extends AbstractPersistableObject implements IColumn
{
    protected int m_beginPosition;

    protected boolean m_columnNameValidSASV7;

    protected int m_endPosition;

    protected String m_format;

    protected Object m_formatStatement;

    protected String m_informat;

    protected Object m_informatStatement;

    protected Object m_labelStatement;

    protected int m_length;

    protected boolean m_nullable;

    protected Object m_sortOrder;

    protected IPhysicalTable m_table;

    protected int m_type;

    protected ICodeSource m_userWrittenSourceCode;

    protected String m_validFormat;

    protected String m_validInformat;

    public BaseColumn(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public Object copy(IColumn p0)
    {
        return null;
    }

    public Object deepCopy(IColumn p0)
    {
        return null;
    }

    public void dump(PrintStream p0)
    {
        
    }

    public boolean equalsFormat(IColumn p0)
    {
        return false;
    }

    public boolean equalsInformat(IColumn p0)
    {
        return false;
    }

    public boolean equalsLabel(IColumn p0)
    {
        return false;
    }

    public boolean equalsName(Object p0, boolean p1)
    {
        return false;
    }

    public String getAttribStatement(boolean p0, boolean p1, boolean p2, boolean p3)
    {
        return null;
    }

    public Object getAttribStatement(boolean p0, boolean p1, boolean p2, boolean p3, boolean p4)
    {
        return null;
    }

    public int getBeginPosition()
    {
        return m_beginPosition;
    }

    public String getColumnName(Object p0)
    {
        return null;
    }

    public String getColumnName(Object p0, boolean p1)
    {
        return null;
    }

    public int getEndPosition()
    {
        return m_endPosition;
    }

    public String getFormat()
    {
        return m_format;
    }

    public Object getFormatStatement()
    {
        return m_formatStatement;
    }

    public String getFullColumnName(boolean p0, boolean p1)
    {
        return null;
    }

    public String getInformat()
    {
        return m_informat;
    }

    public Object getInformatStatement()
    {
        return m_informatStatement;
    }

    public Object getLabelStatement()
    {
        return m_labelStatement;
    }

    public int getLength()
    {
        return m_length;
    }

    public Object getLengthStatement(boolean p0)
    {
        return null;
    }

    public Object getSortOrder()
    {
        return m_sortOrder;
    }

    public IPhysicalTable getTable()
    {
        return m_table;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public String getValidFormat()
    {
        return m_validFormat;
    }

    public String getValidInformat()
    {
        return m_validInformat;
    }

    public boolean isColumnNameValidSASV7()
    {
        return m_columnNameValidSASV7;
    }

    public boolean isNullable()
    {
        return m_nullable;
    }

    public void setFormat(String p0)
    {
        m_format = p0;
    }

    public void setInformat(String p0)
    {
        m_informat = p0;
    }

    public void setLength(int p0)
    {
        m_length = p0;
    }

    public void setNullable(boolean p0)
    {
        m_nullable = p0;
    }

    public void setType(int p0)
    {
        m_type = p0;
    }

}
