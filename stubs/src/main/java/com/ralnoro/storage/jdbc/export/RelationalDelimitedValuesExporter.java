/* Stand-in for the platform storage layer's delimited-values writer: writes rows of values separated by a
 * delimiter (a comma by default), quoting a value that holds the delimiter, a quote or a line break. */
package com.ralnoro.storage.jdbc.export;

import java.io.IOException;
import java.io.Writer;

public class RelationalDelimitedValuesExporter
{
    private final String _delimiter;

    public RelationalDelimitedValuesExporter()
    {
        this(",");
    }

    public RelationalDelimitedValuesExporter(String delimiter)
    {
        _delimiter = delimiter;
    }

    public String getDelimiter()
    {
        return _delimiter;
    }

    /** Writes one row and a line break. */
    public void writeRow(Writer w, String[] values) throws IOException
    {
        for (int i = 0; i < values.length; i++)
        {
            if (i > 0)
            {
                w.write(_delimiter);
            }
            w.write(quote(values[i]));
        }
        w.write("\r\n");
    }

    String quote(String value)
    {
        if (value == null)
        {
            return "";
        }
        if (value.contains(_delimiter) || value.contains("\"") || value.contains("\n") || value.contains("\r"))
        {
            return "\"" + value.replace("\"", "\"\"") + "\"";
        }
        return value;
    }
}
