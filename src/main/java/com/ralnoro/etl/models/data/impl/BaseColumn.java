package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import java.io.PrintStream;
import java.rmi.RemoteException;

/**
 * Base implementation of {@link IColumn}: a column of a table with its type (0 for character,
 * 1 for numeric), length, format, informat and label (the description), and the statements
 * that declare these attributes in generated code.
 */
public class BaseColumn extends AbstractPersistableObject implements IColumn
{
    /** The type of a character column. */
    public static final int TYPE_CHARACTER = 0;

    /** The type of a numeric column. */
    public static final int TYPE_NUMERIC = 1;

    protected int m_beginPosition;

    protected int m_endPosition;

    protected String m_format = "";

    protected String m_informat = "";

    protected int m_length = 8;

    protected boolean m_nullable = true;

    protected Object m_sortOrder;

    protected ITable m_table;

    protected int m_type = TYPE_NUMERIC;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseColumn(String p0, IModel p1)
    {
        super(p0, p1);
        m_sDescription = "";
    }

    /**
     * Copies the name, the label and the attributes of this column to another column.
     *
     * @param target the column to copy to.
     * @return the target column.
     */
    public Object copy(IColumn target)
    {
        target.setName(getName());
        target.setDescription(getDescription());
        target.setType(getType());
        target.setLength(getLength());
        target.setFormat(getFormat());
        target.setInformat(getInformat());
        target.setNullable(isNullable());
        return target;
    }

    /**
     * Copies this column to another one, with the positions and the sort order as well.
     *
     * @param target the column to copy to.
     * @return the target column.
     */
    public Object deepCopy(IColumn target)
    {
        copy(target);
        if (target instanceof BaseColumn)
        {
            BaseColumn column = (BaseColumn) target;
            column.m_beginPosition = m_beginPosition;
            column.m_endPosition = m_endPosition;
            column.m_sortOrder = m_sortOrder;
        }
        return target;
    }

    public void dump(PrintStream p0)
    {
        p0.println("<Column>");
        super.dump(p0);
        p0.println("<Type>" + getType() + "</Type>");
        p0.println("<Length>" + getLength() + "</Length>");
        p0.println("<Format>" + getFormat() + "</Format>");
        p0.println("<Informat>" + getInformat() + "</Informat>");
        p0.println("</Column>");
    }

    public boolean equalsFormat(IColumn p0)
    {
        return nonNull(getFormat()).equalsIgnoreCase(nonNull(p0.getFormat()));
    }

    public boolean equalsInformat(IColumn p0)
    {
        return nonNull(getInformat()).equalsIgnoreCase(nonNull(p0.getInformat()));
    }

    public boolean equalsLabel(IColumn p0)
    {
        return nonNull(getDescription()).equals(nonNull(p0.getDescription()));
    }

    /**
     * Tells if this column has the given name, or the name of the given column.
     *
     * @param p0 a column or a name.
     * @param p1 true to compare the case too.
     * @return true if the names are equal.
     */
    public boolean equalsName(Object p0, boolean p1)
    {
        String sOther = p0 instanceof IColumn ? ((IColumn) p0).getName() : (p0 == null ? null : p0.toString());
        String sName = getName();
        if (sName == null || sOther == null)
            return sName == sOther;
        return p1 ? sName.equals(sOther) : sName.equalsIgnoreCase(sOther);
    }

    /**
     * Gets the ATTRIB statement of this column.
     *
     * @param quoting true if the code quotes names.
     * @param bLength true to declare the length.
     * @param bFormats true to declare the format and the informat.
     * @param bLabel true to declare the label.
     * @return the statement.
     */
    public String getAttribStatement(boolean quoting, boolean bLength, boolean bFormats, boolean bLabel)
    {
        return getAttribStatement(quoting, bLength, bFormats, bFormats, bLabel);
    }

    /**
     * Gets the ATTRIB statement of this column.
     *
     * @param quoting true if the code quotes names.
     * @param bLength true to declare the length.
     * @param bFormat true to declare the format.
     * @param bInformat true to declare the informat.
     * @param bLabel true to declare the label.
     * @return the statement, such as <code>attrib x length = $8 format = $8.;</code>
     */
    public String getAttribStatement(boolean quoting, boolean bLength, boolean bFormat, boolean bInformat, boolean bLabel)
    {
        StringBuffer attrib = new StringBuffer("attrib ");
        attrib.append(getColumnName(Boolean.valueOf(quoting)));
        if (bLength)
            attrib.append(" ").append(getLengthStatement(true));
        String sStatement = bFormat ? getFormatStatement() : "";
        if (sStatement.length() > 0)
            attrib.append("\n   ").append(sStatement);
        sStatement = bInformat ? getInformatStatement() : "";
        if (sStatement.length() > 0)
            attrib.append("\n   ").append(sStatement);
        sStatement = bLabel ? getLabelStatement() : "";
        if (sStatement.length() > 0)
            attrib.append("\n   ").append(sStatement);
        attrib.append(";\n");
        return attrib.toString();
    }

    public int getBeginPosition()
    {
        return m_beginPosition;
    }

    /**
     * Gets the name of this column for the generated code.
     *
     * @param p0 the code segment, or a Boolean that tells if the code quotes names.
     * @return the name, quoted if needed.
     */
    public String getColumnName(Object p0)
    {
        return getColumnName(p0, false);
    }

    /**
     * Gets the name of this column for the generated code.
     *
     * @param p0 the code segment, or a Boolean that tells if the code quotes names.
     * @param p1 true for code passed through to the DBMS.
     * @return the name, quoted if needed.
     */
    public String getColumnName(Object p0, boolean p1)
    {
        boolean quoting = p0 instanceof ICodeSegment ? ((ICodeSegment) p0).isQuoting() : Boolean.TRUE.equals(p0);
        return DBMSNamesUtil.getQuotedColumnName(this, quoting, p1);
    }

    public int getEndPosition()
    {
        return m_endPosition;
    }

    public String getFormat()
    {
        return m_format;
    }

    public String getFormatStatement()
    {
        String sFormat = getValidFormat();
        return sFormat.length() > 0 ? "format = " + sFormat : "";
    }

    /**
     * Gets the name of this column qualified by the name of its table.
     *
     * @param p0 true if the code quotes names.
     * @param p1 true for code passed through to the DBMS.
     * @return <code>table.column</code>, or the column name if it has no table.
     */
    public String getFullColumnName(boolean p0, boolean p1)
    {
        String sColumn = getColumnName(Boolean.valueOf(p0), p1);
        ITable table = getTable();
        if (table == null)
            return sColumn;
        String sTable = table.getTableName(p0 && table.isQuoted(), p1);
        return sTable == null || sTable.length() == 0 ? sColumn : sTable + "." + sColumn;
    }

    public String getInformat()
    {
        return m_informat;
    }

    public String getInformatStatement()
    {
        String sInformat = getValidInformat();
        return sInformat.length() > 0 ? "informat = " + sInformat : "";
    }

    public String getLabelStatement()
    {
        return CodeSegment.getLabelStatement(getDescription()).toString();
    }

    public int getLength()
    {
        return m_length;
    }

    /**
     * Gets the length attribute of this column.
     *
     * @param p0 true to mark a character length with a dollar sign.
     * @return <code>length = $n</code> or <code>length = n</code>.
     */
    public String getLengthStatement(boolean p0)
    {
        return "length = " + (p0 && getType() == TYPE_CHARACTER ? "$" : "") + getLength();
    }

    public String getOMRType()
    {
        return "Column";
    }

    public Object getSortOrder()
    {
        return m_sortOrder;
    }

    public ITable getTable()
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

    /**
     * Gets the format as the code can use it: a format name ends with a period.
     */
    public String getValidFormat()
    {
        return validFormat(getFormat());
    }

    /**
     * Gets the informat as the code can use it: an informat name ends with a period.
     */
    public String getValidInformat()
    {
        return validFormat(getInformat());
    }

    private static String validFormat(String sFormat)
    {
        sFormat = nonNull(sFormat).trim();
        if (sFormat.length() > 0 && sFormat.indexOf('.') < 0)
            sFormat = sFormat + ".";
        return sFormat;
    }

    private static String nonNull(String s)
    {
        return s == null ? "" : s;
    }

    /**
     * Tells if the name of this column is a plain name, which the language takes unquoted.
     */
    public boolean isColumnNameValidSASV7()
    {
        return DBMSNamesUtil.isPlainName(getName());
    }

    public boolean isNullable()
    {
        return m_nullable;
    }

    public void setDescription(String p0)
    {
        super.setDescription(nonNull(p0));
    }

    public void setFormat(String p0)
    {
        String sOld = m_format;
        m_format = nonNull(p0);
        if (!m_format.equals(sOld))
        {
            setChanged(true);
            fireModelChangedEvent("Column:FormatChanged", sOld);
        }
    }

    public void setInformat(String p0)
    {
        String sOld = m_informat;
        m_informat = nonNull(p0);
        if (!m_informat.equals(sOld))
        {
            setChanged(true);
            fireModelChangedEvent("Column:InformatChanged", sOld);
        }
    }

    public void setLength(int p0)
    {
        int iOld = m_length;
        m_length = p0;
        if (iOld != p0)
        {
            setChanged(true);
            fireModelChangedEvent("Column:LengthChanged", Integer.valueOf(iOld));
        }
    }

    public void setNullable(boolean p0)
    {
        boolean bOld = m_nullable;
        m_nullable = p0;
        if (bOld != p0)
        {
            setChanged(true);
            fireModelChangedEvent("Column:NullableChanged", Boolean.valueOf(bOld));
        }
    }

    /**
     * Sets the table of this column; the table's column list calls this.
     *
     * @param p0 the table, or null.
     */
    public void setTable(ITable p0)
    {
        m_table = p0;
    }

    public void setType(int p0)
    {
        int iOld = m_type;
        m_type = p0;
        if (iOld != p0)
        {
            setChanged(true);
            fireModelChangedEvent("Column:TypeChanged", Integer.valueOf(iOld));
        }
    }

    /**
     * Loads the name, the label, the type, the length and the format of this column.
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        if (m_sDescription == null)
            m_sDescription = "";
        Root mdo = omr.acquireOMRObject(this);
        if (mdo instanceof Column)
        {
            Column mdoColumn = (Column) mdo;
            if (mdoColumn.getSASColumnName() != null && mdoColumn.getSASColumnName().length() > 0)
                m_sName = mdoColumn.getSASColumnName();
            m_type = "C".equalsIgnoreCase(mdoColumn.getSASColumnType()) ? TYPE_CHARACTER : TYPE_NUMERIC;
            m_length = mdoColumn.getSASColumnLength();
            m_format = nonNull(mdoColumn.getSASFormat());
        }
        setChanged(false);
    }

    /**
     * Saves the name, the label, the type, the length and the format of this column.
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        if (mdo instanceof Column)
        {
            Column mdoColumn = (Column) mdo;
            try
            {
                mdoColumn.setSASColumnName(getName());
                mdoColumn.setSASColumnType(getType() == TYPE_CHARACTER ? "C" : "N");
                mdoColumn.setSASColumnLength(getLength());
                mdoColumn.setSASFormat(getFormat());
            }
            catch (ServiceException e)
            {
                throw new MdException(e);
            }
        }
    }

}
