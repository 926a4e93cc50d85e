package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.transforms.sql.IAliasColumn;
import com.ralnoro.etl.models.job.transforms.sql.IAliasTable;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.metadata.remote.MdException;
import java.io.PrintStream;
import java.rmi.RemoteException;

/**
 * A column of a source table (or alias table) in a query. It takes its name and attributes from
 * the column of the aliased table it stands for, and is qualified by the alias of its table
 * ("alias.column") when the table has one.
 */
public class AliasColumn extends AbstractPersistableObject implements IAliasColumn
{
    protected IColumn m_aliasedColumn;

    protected ITable m_table;

    public AliasColumn(String p0, IModel p1, IColumn p2)
    {
        super(p0, p1);
        m_aliasedColumn = p2;
    }

    public IColumn getAliasedColumn()
    {
        return m_aliasedColumn;
    }

    /** The name of the custom association that holds the aliased column. */
    static final String ALIASED_COLUMN = "AliasedColumn"; //$NON-NLS-1$

    /**
     * @return "Column": an alias column is stored as a column of its source table's query table.
     */
    public String getOMRType()
    {
        return "Column"; //$NON-NLS-1$
    }

    /**
     * Saves the column with the aliased column it stands for.
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        saveCustomListToOMR(omr, ALIASED_COLUMN, new Object[] { m_aliasedColumn });
    }

    public ITable getTable()
    {
        return m_table;
    }

    public void setTable(ITable p0)
    {
        m_table = p0;
    }

    /**
     * @return the alias of this column's table, or empty when it has none.
     */
    protected String getTableAlias()
    {
        if (m_table instanceof ISourceTable) return ((ISourceTable) m_table).getAliasName();
        if (m_table instanceof IAliasTable) return ((IAliasTable) m_table).getAliasName();
        return "";
    }

    /**
     * @return "alias.column" when the table has an alias, else the aliased column's full name.
     */
    public String getFullColumnName(boolean bQuotes, boolean bPassthru)
    {
        String sAlias = getTableAlias();
        if (sAlias == null || sAlias.length() == 0)
            return m_aliasedColumn.getFullColumnName(bQuotes, bPassthru);
        return sAlias + "." + m_aliasedColumn.getColumnName(Boolean.valueOf(bQuotes), bPassthru);
    }

    public String getFullColumnName(boolean bQuotes, boolean bPassthru, IQuery query)
    {
        return getFullColumnName(bQuotes, bPassthru);
    }

    public String getColumnName(Object p0)
    {
        return m_aliasedColumn.getColumnName(p0);
    }

    public String getColumnName(Object p0, boolean p1)
    {
        return m_aliasedColumn.getColumnName(p0, p1);
    }

    public String getName()
    {
        return m_aliasedColumn.getName();
    }

    public void setName(String p0)
    {
        m_aliasedColumn.setName(p0);
    }

    public String getDescription()
    {
        return m_aliasedColumn.getDescription();
    }

    public void setDescription(String p0)
    {
        m_aliasedColumn.setDescription(p0);
    }

    public Object copy(IColumn p0)
    {
        return m_aliasedColumn.copy(p0);
    }

    public Object deepCopy(IColumn p0)
    {
        return m_aliasedColumn.deepCopy(p0);
    }

    public void dump(PrintStream strm)
    {
        strm.println("<AliasColumn ID=\"" + getID() + "\" Column=\"" + getName() + "\"/>");
    }

    public boolean equalsFormat(IColumn p0)
    {
        return m_aliasedColumn.equalsFormat(p0);
    }

    public boolean equalsInformat(IColumn p0)
    {
        return m_aliasedColumn.equalsInformat(p0);
    }

    public boolean equalsLabel(IColumn p0)
    {
        return m_aliasedColumn.equalsLabel(p0);
    }

    public boolean equalsName(Object p0, boolean p1)
    {
        return m_aliasedColumn.equalsName(p0, p1);
    }

    public String getAttribStatement(boolean p0, boolean p1, boolean p2, boolean p3)
    {
        return m_aliasedColumn.getAttribStatement(p0, p1, p2, p3);
    }

    public Object getAttribStatement(boolean p0, boolean p1, boolean p2, boolean p3, boolean p4)
    {
        return m_aliasedColumn.getAttribStatement(p0, p1, p2, p3, p4);
    }

    public int getBeginPosition()
    {
        return m_aliasedColumn.getBeginPosition();
    }

    public int getEndPosition()
    {
        return m_aliasedColumn.getEndPosition();
    }

    public String getFormat()
    {
        return m_aliasedColumn.getFormat();
    }

    public void setFormat(String p0)
    {
        m_aliasedColumn.setFormat(p0);
    }

    public Object getFormatStatement()
    {
        return m_aliasedColumn.getFormatStatement();
    }

    public String getInformat()
    {
        return m_aliasedColumn.getInformat();
    }

    public void setInformat(String p0)
    {
        m_aliasedColumn.setInformat(p0);
    }

    public Object getInformatStatement()
    {
        return m_aliasedColumn.getInformatStatement();
    }

    public Object getLabelStatement()
    {
        return m_aliasedColumn.getLabelStatement();
    }

    public int getLength()
    {
        return m_aliasedColumn.getLength();
    }

    public void setLength(int p0)
    {
        m_aliasedColumn.setLength(p0);
    }

    public Object getLengthStatement(boolean p0)
    {
        return m_aliasedColumn.getLengthStatement(p0);
    }

    public Object getSortOrder()
    {
        return m_aliasedColumn.getSortOrder();
    }

    public int getType()
    {
        return m_aliasedColumn.getType();
    }

    public void setType(int p0)
    {
        m_aliasedColumn.setType(p0);
    }

    public String getValidFormat()
    {
        return m_aliasedColumn.getValidFormat();
    }

    public String getValidInformat()
    {
        return m_aliasedColumn.getValidInformat();
    }

    public boolean isColumnNameValidSASV7()
    {
        return m_aliasedColumn.isColumnNameValidSASV7();
    }

    public boolean isNullable()
    {
        return m_aliasedColumn.isNullable();
    }

    public void setNullable(boolean p0)
    {
        m_aliasedColumn.setNullable(p0);
    }

    public String toString()
    {
        return getName();
    }

}
