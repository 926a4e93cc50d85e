/* Stand-in for the platform storage layer's OLAP exporter: writes an OLAP result as delimited values: header
 * lines, a line of column labels, a line for each chosen row (its row labels, then its cells), and footer lines. */
package com.ralnoro.storage.olap.export;

import com.ralnoro.storage.jdbc.export.RelationalDelimitedValuesExporter;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.ResultSetInterface;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OLAPExporter
{
    private OLAPExporter()
    {
    }

    /**
     * @param startRow the first row tuple, counted from 0
     * @param nRows the number of row tuples, or -1 for all from startRow
     * @param repeatLabels whether each row repeats the labels that the row above already shows
     */
    public static void writeToStream(ResultSetInterface result, Writer w, RelationalDelimitedValuesExporter exporter,
        int startRow, int nRows, boolean isRawData, boolean repeatLabels, Locale locale, String[] headers,
        String[] footers)
    {
        try
        {
            AxisInterface columns = null;
            AxisInterface rows = null;
            for (AxisInterface a : result.getAxes())
            {
                if (a != null && a.getAxisNumber() == 0)
                {
                    columns = a;
                }
                else if (a != null && a.getAxisNumber() == 1)
                {
                    rows = a;
                }
            }
            if (headers != null)
            {
                for (String h : headers)
                {
                    exporter.writeRow(w, new String[] { h });
                }
            }
            int nCols = columns == null ? 1 : columns.getTupleCount();
            String[] rowHeaders = rows == null ? new String[0] : rows.getAxisHeaders();
            int depth = rowHeaders == null ? 0 : rowHeaders.length;
            List<String> line = new ArrayList<String>();
            for (int i = 0; i < depth; i++)
            {
                line.add(rowHeaders[i]);
            }
            for (int c = 0; c < nCols; c++)
            {
                line.add(columns == null ? "" : label(columns.getTuple(c)));
            }
            exporter.writeRow(w, line.toArray(new String[0]));
            int total = rows == null ? 1 : rows.getTupleCount();
            int end = nRows < 0 ? total : Math.min(total, startRow + nRows);
            String[] previous = null;
            for (int r = Math.max(0, startRow); r < end; r++)
            {
                line.clear();
                String[] labels = rows == null ? new String[0] : labels(rows.getTuple(r));
                for (int i = 0; i < depth; i++)
                {
                    String l = i < labels.length ? labels[i] : "";
                    boolean same = previous != null && i < previous.length && l.equals(previous[i]);
                    line.add(!repeatLabels && same ? "" : l);
                }
                previous = labels;
                for (int c = 0; c < nCols; c++)
                {
                    Object v = isRawData ? result.getCellValue(c, r) : result.getFormattedCellValue(c, r);
                    line.add(v == null ? "" : v.toString());
                }
                exporter.writeRow(w, line.toArray(new String[0]));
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
        catch (OLAPException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static String[] labels(TupleInterface tuple) throws OLAPException
    {
        TupleElementInterface[] elements = tuple.getElements(0, -1);
        String[] out = new String[elements.length];
        for (int i = 0; i < elements.length; i++)
        {
            out[i] = elements[i] == null ? "" : elements[i].getLabel();
        }
        return out;
    }

    private static String label(TupleInterface tuple) throws OLAPException
    {
        StringBuilder sb = new StringBuilder();
        for (String l : labels(tuple))
        {
            if (sb.length() > 0)
            {
                sb.append(' ');
            }
            sb.append(l);
        }
        return sb.toString();
    }
}
