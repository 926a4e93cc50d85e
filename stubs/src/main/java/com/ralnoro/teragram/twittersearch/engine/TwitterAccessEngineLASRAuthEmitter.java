/* Stand-in for the social media search engine's emitter that appends the posts a search finds to a registered
 * table of the in-memory analytic server, with an append grant for that table. */
package com.ralnoro.teragram.twittersearch.engine;

import com.ralnoro.services.information.metadata.PhysicalTableInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TwitterAccessEngineLASRAuthEmitter implements TwitterAccessEngineEmitter
{
    private final PhysicalTableInterface _table;
    private final byte[] _grant;
    private final List<Map<String, Object>> _posts = new ArrayList<Map<String, Object>>();

    public TwitterAccessEngineLASRAuthEmitter(PhysicalTableInterface table, byte[] grant)
    {
        _table = table;
        _grant = grant;
    }

    public void emit(Map<String, Object> post) throws IOException
    {
        if (_grant == null)
        {
            throw new IOException("No grant to append to the table");
        }
        _posts.add(post);
    }

    public List<Map<String, Object>> getPosts()
    {
        return _posts;
    }

    public PhysicalTableInterface getTable()
    {
        return _table;
    }
}
