/*
 * Wraps an aliased IColumn and forwards the column attribute getters and setters to it, so a
 * change made through the alias changes the wrapped column object. Its only state of its own is
 * the table it belongs to, which decides qualification: getFullColumnName prefixes the table's
 * alias when one is set, and otherwise defers to the wrapped column's full name. On save it stores
 * the wrapped column under a custom association named AliasedColumn, and it reports its OMR type
 * as a plain column.
 */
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
    /**
     * Must be non-null, because most methods dereference it without a check. Nothing in this class
     * reassigns it after construction.
     */
    protected IColumn m_aliasedColumn;

    /**
     * Null until setTable is called. While it is null, getTableAlias returns empty and the column
     * name is left unqualified.
     */
    protected ITable m_table;

    public AliasColumn(String sID, IModel model, IColumn aliasedColumn)
    {
        super(sID, model);
        m_aliasedColumn = aliasedColumn;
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
        // The aliased column is saved as a one-element custom list, after the base object's own
        // attributes are saved.
        saveCustomListToOMR(omr, ALIASED_COLUMN, new Object[] { m_aliasedColumn });
    }

    public ITable getTable()
    {
        return m_table;
    }

    public void setTable(ITable table)
    {
        m_table = table;
    }

    /**
     * @return the alias of this column's table, or empty when it has none.
     */
    protected String getTableAlias()
    {
        // The instanceof test is false for null, so an unset table, or one of neither type, gives
        // an empty alias.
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
        // Null and empty aliases are treated alike. For example, with alias "t1" and column
        // "amount" the result is "t1.amount", while an empty alias returns the wrapped column's
        // own full name.
        if (sAlias == null || sAlias.length() == 0)
            return m_aliasedColumn.getFullColumnName(bQuotes, bPassthru);
        // Only the column part goes through quoting, with bQuotes boxed as the quoting object. The
        // alias is used verbatim.
        return sAlias + "." + m_aliasedColumn.getColumnName(Boolean.valueOf(bQuotes), bPassthru);
    }

    public String getFullColumnName(boolean bQuotes, boolean bPassthru, IQuery query)
    {
        // Ignores the query argument; qualification depends only on this column's table.
        return getFullColumnName(bQuotes, bPassthru);
    }

    public String getColumnName(Object quoting)
    {
        return m_aliasedColumn.getColumnName(quoting);
    }

    public String getColumnName(Object quoting, boolean bPassthru)
    {
        return m_aliasedColumn.getColumnName(quoting, bPassthru);
    }

    public String getName()
    {
        return m_aliasedColumn.getName();
    }

    public void setName(String sName)
    {
        // Writes through to the wrapped column, so this renames the column object given at
        // construction.
        m_aliasedColumn.setName(sName);
    }

    public String getDescription()
    {
        return m_aliasedColumn.getDescription();
    }

    public void setDescription(String sDescription)
    {
        m_aliasedColumn.setDescription(sDescription);
    }

    public Object copy(IColumn target)
    {
        // Delegates to the wrapped column, so this wrapper's table and alias play no part in the
        // copy.
        return m_aliasedColumn.copy(target);
    }

    public Object deepCopy(IColumn target)
    {
        return m_aliasedColumn.deepCopy(target);
    }

    public void dump(PrintStream strm)
    {
        // Prints one element holding this object's own ID and the wrapped column's name.
        strm.println("<AliasColumn ID=\"" + getID() + "\" Column=\"" + getName() + "\"/>");
    }

    public boolean equalsFormat(IColumn column)
    {
        return m_aliasedColumn.equalsFormat(column);
    }

    public boolean equalsInformat(IColumn column)
    {
        return m_aliasedColumn.equalsInformat(column);
    }

    public boolean equalsLabel(IColumn column)
    {
        return m_aliasedColumn.equalsLabel(column);
    }

    public boolean equalsName(Object other, boolean bCaseSensitive)
    {
        return m_aliasedColumn.equalsName(other, bCaseSensitive);
    }

    public String getAttribStatement(boolean quoting, boolean bLength, boolean bFormats, boolean bLabel)
    {
        return m_aliasedColumn.getAttribStatement(quoting, bLength, bFormats, bLabel);
    }

    public Object getAttribStatement(boolean quoting, boolean bLength, boolean bFormat, boolean bInformat, boolean bLabel)
    {
        // Unlike the four-flag form, which returns a String, this five-flag overload returns an
        // Object. Both pass their flags through unchanged.
        return m_aliasedColumn.getAttribStatement(quoting, bLength, bFormat, bInformat, bLabel);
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

    public void setFormat(String sFormat)
    {
        m_aliasedColumn.setFormat(sFormat);
    }

    public Object getFormatStatement()
    {
        return m_aliasedColumn.getFormatStatement();
    }

    public String getInformat()
    {
        return m_aliasedColumn.getInformat();
    }

    public void setInformat(String sInformat)
    {
        m_aliasedColumn.setInformat(sInformat);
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

    public void setLength(int iLength)
    {
        m_aliasedColumn.setLength(iLength);
    }

    public Object getLengthStatement(boolean bDollarSign)
    {
        return m_aliasedColumn.getLengthStatement(bDollarSign);
    }

    public Object getSortOrder()
    {
        return m_aliasedColumn.getSortOrder();
    }

    public int getType()
    {
        return m_aliasedColumn.getType();
    }

    public void setType(int iType)
    {
        m_aliasedColumn.setType(iType);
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

    public void setNullable(boolean bNullable)
    {
        m_aliasedColumn.setNullable(bNullable);
    }

    public String toString()
    {
        // Gives the plain wrapped name, not the alias-qualified form that getFullColumnName
        // builds.
        return getName();
    }

}
