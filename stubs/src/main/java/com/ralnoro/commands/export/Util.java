/* Stand-in for the platform's export commands: the default content types, character sets and file names of
 * exports. */
package com.ralnoro.commands.export;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Util
{
    public static final String DEFAULT_CSV_CONTENT_TYPE = "text/csv";
    public static final String DEFAULT_TSV_CONTENT_TYPE = "text/tab-separated-values";
    public static final String DEFAULT_EXCEL_HTML_CONTENT_TYPE = "application/vnd.ms-excel";
    public static final String DEFAULT_CHARSET_FOR_HTML_EXPORT_TO_EXCEL = "UTF-8";
    public static final String CHARSET_FOR_NON_HTML_EXPORT_TO_EXCEL = "UTF-16LE";

    private Util()
    {
    }

    /** A file name for an export with the extension (such as ".csv"), stamped with the time. */
    public static String getExportFileName(String extension)
    {
        return "export_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + extension;
    }

    /** The content disposition of an attachment of the type (such as "CSV"). */
    public static String getDefaultContentDisposition(String type)
    {
        return "attachment;filename=" + getExportFileName("." + type.toLowerCase());
    }
}
