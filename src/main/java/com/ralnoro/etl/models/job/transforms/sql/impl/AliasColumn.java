package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IGeneratedTable;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.transforms.sql.IAliasColumn;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.metadata.remote.MdException;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

/**
 * The alias column of the ETL models.
 */
public class AliasColumn implements IAliasColumn
{
    protected IColumn m_aliasedColumn;

    protected int m_beginPosition;

    protected boolean m_changed;

    protected boolean m_columnNameValidSASV7;

    protected boolean m_complete;

    protected String m_description;

    protected int m_endPosition;

    protected String m_format;

    protected Object m_formatStatement;

    protected String m_iD;

    protected String m_informat;

    protected Object m_informatStatement;

    protected Object m_labelStatement;

    protected int m_length;

    protected IModel m_model;

    protected String m_name;

    protected java.util.List m_notifyListenerList;

    protected boolean m_nullable;

    protected String m_oMRType;

    protected Collection m_reasonsIncomplete;

    protected Object m_sortOrder;

    protected IGeneratedTable<?> m_table;

    protected int m_type;

    protected ICodeSource m_userWrittenSourceCode;

    protected String m_validFormat;

    protected String m_validInformat;

    protected List m_warnings;

    public AliasColumn(String p0, IModel p1, IColumn p2)
    {
        
    }

    public void addNotifyListener(INotifyListener p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public Object copy(IColumn p0)
    {
        return null;
    }

    public Object deepCopy(IColumn p0)
    {
        return null;
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0)
    {
        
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

    public IColumn getAliasedColumn()
    {
        return m_aliasedColumn;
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

    public String getDescription()
    {
        return m_description;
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

    public String getFullColumnName(boolean p0, boolean p1, IQuery p2)
    {
        return null;
    }

    public String getFullColumnName(boolean p0, boolean p1)
    {
        return null;
    }

    public String getID()
    {
        return m_iD;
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

    public IModel getModel()
    {
        return m_model;
    }

    public String getName()
    {
        return m_name;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public Collection getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public Object getSortOrder()
    {
        return m_sortOrder;
    }

    public IPhysicalTable getTable()
    {
        return m_table;
    }

    public int getType()
    {
        return m_type;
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

    public List getWarnings()
    {
        return m_warnings;
    }

    public boolean hasWarnings()
    {
        return false;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isColumnNameValidSASV7()
    {
        return m_columnNameValidSASV7;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public boolean isNullable()
    {
        return m_nullable;
    }

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void removeNotifyListener(INotifyListener p0)
    {
        if (m_notifyListenerList != null)
            m_notifyListenerList.remove(p0);
    }

    public void saveToOMR(OMRAdapter p0)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setDescription(String p0)
    {
        m_description = p0;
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

    public void setName(String p0)
    {
        m_name = p0;
    }

    public void setNullable(boolean p0)
    {
        m_nullable = p0;
    }

    public void setTable(IGeneratedTable<?> p0)
    {
        m_table = p0;
    }

    public void setType(int p0)
    {
        m_type = p0;
    }

}
