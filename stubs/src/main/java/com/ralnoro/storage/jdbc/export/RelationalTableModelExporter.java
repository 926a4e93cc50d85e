/* Stand-in for the platform storage layer's table exporter: writes chosen rows and columns of a table model as
 * delimited values, with header lines, the column names, and footer lines. */
package com.ralnoro.storage.jdbc.export;

import com.ralnoro.table.FormattedInterface;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Locale;

import javax.swing.table.TableModel;

public class RelationalTableModelExporter
{
    private RelationalTableModelExporter()
    {
    }

    /**
     * @param startRow the first row, counted from 0
     * @param nRows the number of rows, or -1 for all from startRow
     * @param isRawData whether to write raw values rather than formatted ones
     * @param columns the model indexes of the columns to write
     */
    public static void writeToStream(TableModel model, Writer w, RelationalDelimitedValuesExporter exporter, int startRow,
        int nRows, boolean isRawData, Locale locale, int[] columns, String[] headers, String[] footers)
    {
        try
        {
            if (headers != null)
            {
                for (String h : headers)
                {
                    exporter.writeRow(w, new String[] { h });
                }
            }
            String[] names = new String[columns.length];
            for (int c = 0; c < columns.length; c++)
            {
                names[c] = model.getColumnName(columns[c]);
            }
            exporter.writeRow(w, names);
            int end = nRows < 0 ? model.getRowCount() : Math.min(model.getRowCount(), startRow + nRows);
            for (int r = Math.max(0, startRow); r < end; r++)
            {
                String[] values = new String[columns.length];
                for (int c = 0; c < columns.length; c++)
                {
                    Object v;
                    if (model instanceof FormattedInterface)
                    {
                        v = isRawData ? ((FormattedInterface) model).getUnformattedValueAt(r, columns[c])
                            : ((FormattedInterface) model).getFormattedValueAt(r, columns[c]);
                    }
                    else
                    {
                        v = model.getValueAt(r, columns[c]);
                    }
                    values[c] = v == null ? "" : v.toString();
                }
                exporter.writeRow(w, values);
            }
            if (footers != null)
            {
                for (String f : footers)
                {
                    exporter.writeRow(w, new String[] { f });
                }
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
