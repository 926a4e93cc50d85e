/* Stand-in for the in-memory analytic server itself: the tables that one server (host and port) holds in memory.
 * A LASRClient sends its actions here. Tables are put in with putTable, by the program or example that plays the
 * part of the server's loader. */
package com.ralnoro.lasr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class LASRMemoryServer
{
    /** Column type of a numeric (double) column. */
    public static final int TYPE_DOUBLE = 1;
    /** Column type of a character column. */
    public static final int TYPE_STRING = 2;

    private static final Map<String, LASRMemoryServer> SERVERS = new LinkedHashMap<String, LASRMemoryServer>();

    private final String _host;
    private final int _port;
    private final long _started = System.currentTimeMillis();
    private final Map<String, Table> _tables = new LinkedHashMap<String, Table>();
    private final AtomicInteger _tempCount = new AtomicInteger();

    private LASRMemoryServer(String host, int port)
    {
        _host = host;
        _port = port;
    }

    /** The server at host and port; one is started on first use. */
    public static synchronized LASRMemoryServer get(String host, int port)
    {
        String key = (host == null ? "localhost" : host.toLowerCase(Locale.ROOT)) + ":" + port;
        LASRMemoryServer server = SERVERS.get(key);
        if (server == null)
        {
            server = new LASRMemoryServer(host == null ? "localhost" : host, port);
            SERVERS.put(key, server);
        }
        return server;
    }

    public String getHost()
    {
        return _host;
    }

    public int getPort()
    {
        return _port;
    }

    long getStarted()
    {
        return _started;
    }

    /**
     * Puts a table into the server's memory, replacing one of the same name. Each row holds one
     * value a column: a Number (null or NaN for missing) for a double column, a String for a
     * character column.
     */
    public synchronized void putTable(String name, String[] varNames, int[] types, List<Object[]> rows)
    {
        Table t = new Table(name, varNames, types);
        for (Object[] row : rows)
        {
            t.addRow(row);
        }
        _tables.put(key(name), t);
    }

    /** Sets the label and format of a column of a table that the server holds. */
    public synchronized void setColumnAttributes(String table, String column, String label, String format)
        throws LASRException
    {
        Table t = table(table);
        int c = t.column(column);
        if (c < 0)
        {
            throw new LASRException("Column " + column + " not found in table " + table);
        }
        t.labels[c] = label;
        t.formats[c] = format;
    }

    public synchronized boolean hasTable(String name)
    {
        return _tables.containsKey(key(name));
    }

    /** The memory that the tables take: 8 bytes a double value, 2 bytes a character. */
    public synchronized long getTableMemory()
    {
        long bytes = 0;
        for (Table t : _tables.values())
        {
            for (int c = 0; c < t.varNames.length; c++)
            {
                bytes += t.types[c] == TYPE_DOUBLE ? 8L * t.rows.size() : 2L * t.length(c) * t.rows.size();
            }
        }
        return bytes;
    }

    synchronized Table table(String name) throws LASRException
    {
        Table t = name == null ? null : _tables.get(key(name));
        if (t == null)
        {
            throw new LASRTableNotFoundException("Table " + name + " not found on server " + _host + ":" + _port);
        }
        return t;
    }

    synchronized List<Table> tables()
    {
        return new ArrayList<Table>(_tables.values());
    }

    synchronized Table remove(String name) throws LASRException
    {
        Table t = _tables.remove(key(name));
        if (t == null)
        {
            throw new LASRTableNotFoundException("Table " + name + " not found on server " + _host + ":" + _port);
        }
        return t;
    }

    synchronized void rename(String from, String to) throws LASRException
    {
        Table t = remove(from);
        t.name = to;
        _tables.put(key(to), t);
    }

    synchronized String newTempName()
    {
        return "_T_" + Integer.toHexString(_started > 0 ? (int) (_started & 0xFFFF) : 0).toUpperCase(Locale.ROOT)
            + "_" + _tempCount.incrementAndGet();
    }

    synchronized void putTable(Table t)
    {
        _tables.put(key(t.name), t);
    }

    private static String key(String name)
    {
        return name.trim().toUpperCase(Locale.ROOT);
    }

    /** A table held in memory. */
    static class Table
    {
        String name;
        String label;
        String owner = System.getProperty("user.name");
        String[] varNames;
        int[] types;
        String[] labels;
        String[] formats;
        final List<Object[]> rows = new ArrayList<Object[]>();
        final long created = System.currentTimeMillis();
        long modified = created;
        long lifetime;
        String[] sortOrder;
        final Map<String, String> computed = new LinkedHashMap<String, String>();

        Table(String name, String[] varNames, int[] types)
        {
            this.name = name;
            this.varNames = varNames.clone();
            this.types = types.clone();
            this.labels = new String[varNames.length];
            this.formats = new String[varNames.length];
        }

        void addRow(Object[] row)
        {
            Object[] r = Arrays.copyOf(row, varNames.length);
            for (int i = 0; i < r.length; i++)
            {
                if (types[i] == TYPE_DOUBLE)
                {
                    r[i] = r[i] == null ? Double.NaN : LASRExpression.num(r[i]);
                }
                else
                {
                    r[i] = r[i] == null ? "" : r[i].toString();
                }
            }
            rows.add(r);
            modified = System.currentTimeMillis();
        }

        int column(String n)
        {
            for (int i = 0; i < varNames.length; i++)
            {
                if (varNames[i].equalsIgnoreCase(n))
                {
                    return i;
                }
            }
            return -1;
        }

        int length(int c)
        {
            if (types[c] == TYPE_DOUBLE)
            {
                return 8;
            }
            int len = 1;
            for (Object[] r : rows)
            {
                len = Math.max(len, ((String) r[c]).length());
            }
            return len;
        }
    }
}
