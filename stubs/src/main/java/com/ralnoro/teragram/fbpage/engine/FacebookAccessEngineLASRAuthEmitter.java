/* Stand-in for the social media page engine's emitter that appends the posts and comments a page search finds to
 * a registered table of the in-memory analytic server, with an append grant. */
package com.ralnoro.teragram.fbpage.engine;

import com.ralnoro.services.information.metadata.PhysicalTableInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FacebookAccessEngineLASRAuthEmitter
{
    private final PhysicalTableInterface _table;
    private final byte[] _grant;
    private final List<Map<String, Object>> _rows = new ArrayList<Map<String, Object>>();

    public FacebookAccessEngineLASRAuthEmitter(PhysicalTableInterface table, byte[] grant)
    {
        _table = table;
        _grant = grant;
    }

    /** Takes one found post or comment, as column name and value pairs. */
    public void emit(Map<String, Object> row) throws IOException
    {
        if (_grant == null)
        {
            throw new IOException("No grant to append to the table");
        }
        _rows.add(row);
    }

    public List<Map<String, Object>> getRows()
    {
        return _rows;
    }

    public PhysicalTableInterface getTable()
    {
        return _table;
    }
}
