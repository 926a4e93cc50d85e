/* Stand-in for the outside class Util. */
package com.ralnoro.storage.olap.export;

public class Util
{
    public static final String DEFAULT_CHARSET_FOR_HTML_EXPORT_TO_EXCEL = "DEFAULT_CHARSET_FOR_HTML_EXPORT_TO_EXCEL"; /*TODO*/

    public static final String DEFAULT_TSV_CONTENT_TYPE = "DEFAULT_TSV_CONTENT_TYPE"; /*TODO*/

    public static Object /*TODO*/ getExportFileName(String arg0)
    {
        return null; /*TODO*/
    }

    public static final String DEFAULT_CSV_CONTENT_TYPE = "DEFAULT_CSV_CONTENT_TYPE"; /*TODO*/

    public static final String DEFAULT_EXCEL_HTML_CONTENT_TYPE = "DEFAULT_EXCEL_HTML_CONTENT_TYPE"; /*TODO*/

    public static final String INVALID_MEASURE_ELEMENT_INDEX = "INVALID_MEASURE_ELEMENT_INDEX"; /*TODO*/

    public static final String CHARSET_FOR_NON_HTML_EXPORT_TO_EXCEL = "CHARSET_FOR_NON_HTML_EXPORT_TO_EXCEL"; /*TODO*/

    public static String getDefaultContentDisposition(String arg0)
    {
        return null; /*TODO*/
    }
}
