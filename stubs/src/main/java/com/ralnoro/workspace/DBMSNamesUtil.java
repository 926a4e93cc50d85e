/* Stand-in for the desktop application framework's DBMS name helpers: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;


import com.ralnoro.metadata.remote.PhysicalTable;

/**
 * Quoting of names in generated code. A plain name (a letter or underscore, then letters,
 * digits or underscores, at most 32 characters) is used as it is; any other name is written as a
 * name literal ('my table'n), with its single quotes doubled.
 */
public class DBMSNamesUtil {
    /** Whether the name is a plain name (needs no name literal). */
    public static boolean isPlainName(String name) {
        if (name == null || name.length() == 0 || name.length() > 32) {
            return false;
        }
        char c = name.charAt(0);
        if (!(Character.isLetter(c) || c == '_') || c > 127) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            c = name.charAt(i);
            if (c > 127 || !(Character.isLetterOrDigit(c) || c == '_')) {
                return false;
            }
        }
        return true;
    }

    /** The text as a string literal ('text'), for comparisons in code. */
    public static String getQuotedString(String text) {
        return "'" + (text == null ? "" : text.replace("'", "''")) + "'";
    }

    /** The name as used in code: as it is when valid (unless forced), else as a name literal. */
    public static String getQuotedString(String name, boolean forceLiteral) {
        if (!forceLiteral && isPlainName(name)) {
            return name;
        }
        return getQuotedString(name) + "n";
    }

    /** The name of the table as used in code: a name literal when the table is quoted or the name needs it. */
    public static String getQuotedString(String name, PhysicalTable table) {
        return getQuotedString(name, false) .equals(name) && !isTableQuoted(table) ? name : getQuotedString(name) + "n";
    }

    /** Whether the table's name must be written as a name literal. */
    public static boolean isTableQuoted(PhysicalTable table) {
        if (table == null) {
            return false;
        }
        String q = table.mdAttr("IsQuoted");
        if ("1".equals(q)) {
            return true;
        }
        String name = table.mdAttr("SASTableName");
        return name != null && !isPlainName(name);
    }
}
