/* Stand-in for the in-memory analytic server client's result table: named columns, each of type 1 (double) or 2
 * (string), and rows of values that the client computed for an action. Reading a cell declares IOException, as
 * reading from the server's stream does; an index out of range is one. */
package com.ralnoro.lasr.messages;

import com.ralnoro.text.SASFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TKTab
{
    /** Column type of a double column. */
    public static final int TYPE_DOUBLE = 1;
    /** Column type of a string column. */
    public static final int TYPE_STRING = 2;

    private String _name;
    private String[] _varNames = new String[0];
    private int[] _types = new int[0];
    private int[] _lengths = new int[0];
    private final List<Object[]> _rows = new ArrayList<Object[]>();
    private SASFormat[] _formats;

    public TKTab()
    {
    }

    public TKTab(String name, String[] varNames, int[] types)
    {
        _name = name;
        setVarNames(varNames);
        setTypes(types);
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String[] getVarNames()
    {
        return _varNames;
    }

    public void setVarNames(String[] varNames)
    {
        _varNames = varNames == null ? new String[0] : varNames;
        if (_lengths.length != _varNames.length)
        {
            _lengths = new int[_varNames.length];
        }
    }

    public int[] getTypes()
    {
        return _types;
    }

    public void setTypes(int[] types)
    {
        _types = types == null ? new int[0] : types;
    }

    public int[] getLengths()
    {
        return _lengths;
    }

    public void setLengths(int[] lengths)
    {
        _lengths = lengths;
    }

    /** Adds one row; a double column takes a Number, a string column a String. */
    public void addRow(Object[] row)
    {
        _rows.add(row);
        for (int i = 0; i < row.length && i < _lengths.length; i++)
        {
            if (row[i] instanceof String)
            {
                _lengths[i] = Math.max(_lengths[i], ((String) row[i]).length());
            }
            else if (_types.length > i && _types[i] == TYPE_DOUBLE)
            {
                _lengths[i] = 8;
            }
        }
    }

    public List<Object[]> getRows()
    {
        return _rows;
    }

    public long getNrows()
    {
        return _rows.size();
    }

    /** The index of the named column (case-insensitive), or -1. */
    public int getColumn(String name)
    {
        for (int i = 0; i < _varNames.length; i++)
        {
            if (_varNames[i].equalsIgnoreCase(name))
            {
                return i;
            }
        }
        return -1;
    }

    public double getDoubleAt(int row, int col) throws IOException
    {
        Object v = cell(row, col);
        if (v instanceof Number)
        {
            return ((Number) v).doubleValue();
        }
        if (v == null)
        {
            return Double.NaN;
        }
        try
        {
            return Double.parseDouble(v.toString().trim());
        }
        catch (NumberFormatException e)
        {
            return Double.NaN;
        }
    }

    /**
     * The cell as text: formatted with the column's format where the action was given one, else
     * the value itself ("." for a missing number).
     */
    public String getStringAt(int row, int col) throws IOException
    {
        Object v = cell(row, col);
        if (_formats != null && col < _formats.length && _formats[col] != null)
        {
            return _formats[col].format(v).trim();
        }
        if (v == null)
        {
            return "";
        }
        if (v instanceof Double)
        {
            double d = (Double) v;
            if (Double.isNaN(d))
            {
                return ".";
            }
            if (d == Math.rint(d) && !Double.isInfinite(d))
            {
                return Long.toString((long) d);
            }
        }
        return v.toString();
    }

    /** Sets the format names of the columns (null or empty for none); an invalid name is ignored. */
    public void setFormats(String[] formatNames)
    {
        _formats = new SASFormat[_varNames.length];
        for (int i = 0; formatNames != null && i < formatNames.length && i < _formats.length; i++)
        {
            if (formatNames[i] != null && formatNames[i].trim().length() > 0)
            {
                try
                {
                    _formats[i] = SASFormat.getInstance(formatNames[i]);
                }
                catch (IllegalArgumentException e)
                {
                    _formats[i] = null;
                }
            }
        }
    }

    private Object cell(int row, int col) throws IOException
    {
        if (row < 0 || row >= _rows.size() || col < 0 || col >= _varNames.length)
        {
            throw new IOException("No cell at row " + row + ", column " + col + " of table " + _name);
        }
        return _rows.get(row)[col];
    }

    public void close()
    {
        _rows.clear();
    }
}
