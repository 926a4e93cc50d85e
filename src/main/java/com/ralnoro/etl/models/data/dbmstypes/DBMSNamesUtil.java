package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;

/**
 * Quotes the names of tables, columns and indexes for the generated code, and splits two-level
 * table names. In the language's own code a quoted name is a name literal (<code>'name'n</code>); in code
 * passed through to a DBMS it is a name in double quotes (<code>"name"</code>).
 */
public class DBMSNamesUtil
{
    /** The libref of a one-level table name. */
    private static final String WORK_LIBREF = "work";

    /**
     * Gets the libref of a two-level table name (<code>libref.table</code>).
     *
     * @param sFullName the table name.
     * @return the libref, or "work" for a one-level name.
     */
    public static String getLibrefPart(String sFullName)
    {
        int iDot = indexOfLevelSeparator(sFullName);
        // For example, "lib.tab" gives "lib", while "tab" and null both give "work".
        return iDot < 0 ? WORK_LIBREF : sFullName.substring(0, iDot);
    }

    /**
     * Gets the table of a two-level table name (<code>libref.table</code>).
     *
     * @param sFullName the table name.
     * @return the table part; the name itself for a one-level name.
     */
    public static String getTableNamePart(String sFullName)
    {
        int iDot = indexOfLevelSeparator(sFullName);
        // For example, "lib.tab" gives "tab", and null gives null.
        return iDot < 0 ? sFullName : sFullName.substring(iDot + 1);
    }

    /**
     * Finds the dot between the libref and the table, which is before any quote.
     */
    private static int indexOfLevelSeparator(String sFullName)
    {
        if (sFullName == null)
            return -1;
        // A quote ends the search, so a dot inside a quoted name is part of the name. 'a.b'n is
        // one-level, while lib.'a.b'n splits at the first dot, index 3.
        for (int i = 0; i < sFullName.length(); i++)
        {
            char c = sFullName.charAt(i);
            if (c == '.')
                return i;
            if (c == '\'' || c == '"')
                return -1;
        }
        return -1;
    }

    /**
     * Quotes a name as a name literal.
     *
     * @param sName the name.
     * @return <code>'name'n</code>, with the quotes in the name doubled.
     */
    public static String getQuotedString(String sName)
    {
        return getQuotedString(sName, false);
    }

    /**
     * Quotes a name.
     *
     * @param sName the name.
     * @param passthru true for a name in code passed through to the DBMS.
     * @return <code>"name"</code> for pass-through code, else <code>'name'n</code>.
     */
    public static String getQuotedString(String sName, boolean passthru)
    {
        if (sName == null)
            return null;
        if (passthru)
            return '"' + sName.replace("\"", "\"\"") + '"';
        // Single quotes in the name are doubled: O'Hara gives 'O''Hara'n.
        return '\'' + sName.replace("'", "''") + "'n";
    }

    /**
     * Gets the name of a table for the generated code, quoted when the code quotes names and the
     * table has case sensitive names or special characters in them.
     *
     * @param sName the name.
     * @param table the table.
     * @param quotes true if the code quotes names.
     * @param passthru true for a name in code passed through to the DBMS.
     * @return the name, quoted if needed.
     */
    public static String getQuotedName(String sName, BasePhysicalTable table, boolean quotes, boolean passthru)
    {
        // The table's isQuoted() decides; the name itself is checked only when there is no table.
        boolean quoted = table != null ? table.isQuoted() : !isPlainName(sName);
        return quotes && quoted ? getQuotedString(sName, passthru) : sName;
    }

    /**
     * Gets the name of a column for the generated code, quoted when the code quotes names and the
     * column's table has case sensitive names or special characters in them.
     *
     * @param column the column.
     * @param quoting true if the code quotes names.
     * @param passthru true for a name in code passed through to the DBMS.
     * @return the name.
     */
    public static String getQuotedColumnName(IColumn column, boolean quoting, boolean passthru)
    {
        String sName = column.getName();
        ITable table = column.getTable();
        // A column whose table is not an IPhysicalTable, or that has no table, falls back to
        // checking its own name.
        boolean quoted = table instanceof IPhysicalTable ? ((IPhysicalTable) table).isQuoted() : !isPlainName(sName);
        return quoting && quoted ? getQuotedString(sName, passthru) : sName;
    }

    /**
     * Gets the name of an index for the generated code, quoted when the code quotes names and the
     * index's table has case sensitive names or special characters in them.
     *
     * @param index the index.
     * @param quoting true if the code quotes names.
     * @param passthru true for a name in code passed through to the DBMS.
     * @return the name.
     */
    public static String getQuotedIndexName(IIndex index, boolean quoting, boolean passthru)
    {
        String sName = index.getName();
        IPhysicalTable table = index.getTable();
        boolean quoted = table != null ? table.isQuoted() : !isPlainName(sName);
        return quoting && quoted ? getQuotedString(sName, passthru) : sName;
    }

    /**
     * Tells if a name is a plain name that the language takes: letters, digits and underscores, not starting with a
     * digit, at most 32 characters.
     *
     * @param sName the name.
     * @return true for a plain name.
     */
    public static boolean isPlainName(String sName)
    {
        // A null or empty name, or one over 32 characters, is never plain, so it is quoted when
        // the code quotes names.
        if (sName == null || sName.length() == 0 || sName.length() > 32)
            return false;
        if (Character.isDigit(sName.charAt(0)))
            return false;
        for (int i = 0; i < sName.length(); i++)
        {
            char c = sName.charAt(i);
            // Only ASCII letters and digits count. c < 128 excludes other letters that
            // Character.isLetterOrDigit accepts, such as é.
            if (!(c == '_' || (c < 128 && Character.isLetterOrDigit(c))))
                return false;
        }
        return true;
    }

}
