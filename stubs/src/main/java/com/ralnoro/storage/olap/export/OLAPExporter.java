/* Stand-in for the outside class OLAPExporter. */
package com.ralnoro.storage.olap.export;

import com.ralnoro.storage.jdbc.export.RelationalDelimitedValuesExporter;
import com.ralnoro.storage.olap.ResultSetInterface;

import java.util.Locale;

public class OLAPExporter
{
    public static void writeToStream(ResultSetInterface arg0, Writer arg1, RelationalDelimitedValuesExporter arg2, int arg3, int arg4, boolean arg5, boolean arg6, Locale arg7, String[] arg8, String[] arg9)
    {
        /*TODO*/
    }
}
