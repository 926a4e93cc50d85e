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

    /**
     * A new column is numeric with length 8 until it is set or loaded.
     */
    protected int m_length = 8;

    protected boolean m_nullable = true;

    protected Object m_sortOrder;

    protected ITable m_table;

    protected int m_type = TYPE_NUMERIC;

    protected ICodeSource m_userWrittenSourceCode;

    public BaseColumn(String sID, IModel model)
    {
        super(sID, model);
        // The label starts empty rather than null; setDescription and loadFromOMR keep it so.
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
        // The positions, the sort order and the table are not copied; deepCopy adds the first two.
        // The target's setters mark it changed only where a value differs.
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
        // Only a BaseColumn target gets the positions and the sort order, set directly, so without
        // a change flag or event.
        if (target instanceof BaseColumn)
        {
            BaseColumn column = (BaseColumn) target;
            column.m_beginPosition = m_beginPosition;
            column.m_endPosition = m_endPosition;
            column.m_sortOrder = m_sortOrder;
        }
        return target;
    }

    public void dump(PrintStream strm)
    {
        strm.println("<Column>");
        super.dump(strm);
        strm.println("<Type>" + getType() + "</Type>");
        strm.println("<Length>" + getLength() + "</Length>");
        strm.println("<Format>" + getFormat() + "</Format>");
        strm.println("<Informat>" + getInformat() + "</Informat>");
        strm.println("</Column>");
    }

    public boolean equalsFormat(IColumn column)
    {
        // Formats compare without case and with null as empty, so a null format equals an empty
        // one.
        return nonNull(getFormat()).equalsIgnoreCase(nonNull(column.getFormat()));
    }

    public boolean equalsInformat(IColumn column)
    {
        return nonNull(getInformat()).equalsIgnoreCase(nonNull(column.getInformat()));
    }

    public boolean equalsLabel(IColumn column)
    {
        // Labels, unlike formats, compare with case.
        return nonNull(getDescription()).equals(nonNull(column.getDescription()));
    }

    /**
     * Tells if this column has the given name, or the name of the given column.
     *
     * @param columnOrName a column or a name.
     * @param bCaseSensitive true to compare the case too.
     * @return true if the names are equal.
     */
    public boolean equalsName(Object columnOrName, boolean bCaseSensitive)
    {
        // Anything that is not a column is compared by its toString.
        String sOther = columnOrName instanceof IColumn ? ((IColumn) columnOrName).getName() : (columnOrName == null ? null : columnOrName.toString());
        String sName = getName();
        if (sName == null || sOther == null)
            return sName == sOther;
        return bCaseSensitive ? sName.equals(sOther) : sName.equalsIgnoreCase(sOther);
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
        // One flag covers both the format and the informat.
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
        // Each attribute goes on its own indented line and is left out when empty. For a character
        // column x of length 8 with format "$8" this gives "attrib x length = $8", then "   format
        // = $8.;".
        if (sStatement.length() > 0)
            attrib.append("\n   ").append(sStatement);
        sStatement = bInformat ? getInformatStatement() : "";
        if (sStatement.length() > 0)
            attrib.append("\n   ").append(sStatement);
        sStatement = bLabel ? getLabelStatement() : "";
        if (sStatement.length() > 0)
            attrib.append("\n   ").append(sStatement);
        // With every flag false the statement is just the name: "attrib x;".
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
     * @param codeSegmentOrQuoting the code segment, or a Boolean that tells if the code quotes names.
     * @return the name, quoted if needed.
     */
    public String getColumnName(Object codeSegmentOrQuoting)
    {
        return getColumnName(codeSegmentOrQuoting, false);
    }

    /**
     * Gets the name of this column for the generated code.
     *
     * @param codeSegmentOrQuoting the code segment, or a Boolean that tells if the code quotes names.
     * @param bPassthru true for code passed through to the DBMS.
     * @return the name, quoted if needed.
     */
    public String getColumnName(Object codeSegmentOrQuoting, boolean bPassthru)
    {
        // A code segment decides the quoting; any other object quotes only if it is Boolean.TRUE,
        // so null means unquoted.
        boolean quoting = codeSegmentOrQuoting instanceof ICodeSegment ? ((ICodeSegment) codeSegmentOrQuoting).isQuoting() : Boolean.TRUE.equals(codeSegmentOrQuoting);
        return DBMSNamesUtil.getQuotedColumnName(this, quoting, bPassthru);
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
     * @param bQuotes true if the code quotes names.
     * @param bPassthru true for code passed through to the DBMS.
     * @return <code>table.column</code>, or the column name if it has no table.
     */
    public String getFullColumnName(boolean bQuotes, boolean bPassthru)
    {
        String sColumn = getColumnName(Boolean.valueOf(bQuotes), bPassthru);
        ITable table = getTable();
        if (table == null)
            return sColumn;
        // The table name is quoted only if the caller asks for quotes and the table is quoted.
        String sTable = table.getTableName(bQuotes && table.isQuoted(), bPassthru);
        // No table, or a null or empty table name, gives the bare column name.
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
     * @param bDollarSign true to mark a character length with a dollar sign.
     * @return <code>length = $n</code> or <code>length = n</code>.
     */
    public String getLengthStatement(boolean bDollarSign)
    {
        // The dollar sign marks character columns only: length 20 gives "length = $20" for
        // character and "length = 20" for numeric.
        return "length = " + (bDollarSign && getType() == TYPE_CHARACTER ? "$" : "") + getLength();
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
        // A format with any period is kept as it is; blank or null becomes empty, so no statement
        // is written. For example " date9 " becomes "date9." and "8.2" stays "8.2".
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

    public void setDescription(String sDescription)
    {
        super.setDescription(nonNull(sDescription));
    }

    public void setFormat(String sFormat)
    {
        String sOld = m_format;
        m_format = nonNull(sFormat);
        // Null and empty count as the same value; the flag and the event come only on a real
        // change, and the event carries the old value.
        if (!m_format.equals(sOld))
        {
            setChanged(true);
            fireModelChangedEvent("Column:FormatChanged", sOld);
        }
    }

    public void setInformat(String sInformat)
    {
        String sOld = m_informat;
        m_informat = nonNull(sInformat);
        if (!m_informat.equals(sOld))
        {
            setChanged(true);
            fireModelChangedEvent("Column:InformatChanged", sOld);
        }
    }

    public void setLength(int iLength)
    {
        int iOld = m_length;
        m_length = iLength;
        if (iOld != iLength)
        {
            setChanged(true);
            fireModelChangedEvent("Column:LengthChanged", Integer.valueOf(iOld));
        }
    }

    public void setNullable(boolean bNullable)
    {
        boolean bOld = m_nullable;
        m_nullable = bNullable;
        if (bOld != bNullable)
        {
            setChanged(true);
            fireModelChangedEvent("Column:NullableChanged", Boolean.valueOf(bOld));
        }
    }

    /**
     * Sets the table of this column; the table's column list calls this.
     *
     * @param table the table, or null.
     */
    public void setTable(ITable table)
    {
        // Sets the field only, with no change flag and no event.
        m_table = table;
    }

    public void setType(int iType)
    {
        int iOld = m_type;
        m_type = iType;
        if (iOld != iType)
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
        // Keeps the rule that the label is never null after the base load.
        if (m_sDescription == null)
            m_sDescription = "";
        Root mdo = omr.acquireOMRObject(this);
        if (mdo instanceof Column)
        {
            Column mdoColumn = (Column) mdo;
            // A missing or empty column name in the metadata keeps the name the base load set.
            if (mdoColumn.getSASColumnName() != null && mdoColumn.getSASColumnName().length() > 0)
                m_sName = mdoColumn.getSASColumnName();
            // Only "C", in any case, is character; anything else, null included, loads as numeric.
            m_type = "C".equalsIgnoreCase(mdoColumn.getSASColumnType()) ? TYPE_CHARACTER : TYPE_NUMERIC;
            m_length = mdoColumn.getSASColumnLength();
            m_format = nonNull(mdoColumn.getSASFormat());
        }
        // Cleared even when the metadata object is not a Column.
        setChanged(false);
    }

    /**
     * Saves the name, the label, the type, the length and the format of this column.
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // Writes whether or not the column changed; the changed flag is not cleared here.
        super.saveToOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        if (mdo instanceof Column)
        {
            Column mdoColumn = (Column) mdo;
            try
            {
                mdoColumn.setSASColumnName(getName());
                // Written as "C" or "N", the codes loadFromOMR reads back.
                mdoColumn.setSASColumnType(getType() == TYPE_CHARACTER ? "C" : "N");
                mdoColumn.setSASColumnLength(getLength());
                mdoColumn.setSASFormat(getFormat());
            }
            catch (ServiceException e)
            {
                // A service failure in a setter reaches the caller as MdException.
                throw new MdException(e);
            }
        }
    }

}
