package com.ralnoro.bidata.query.assessment;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.result.performance.ExecutionListener;

import java.util.List;

/**
 * A score table in the cache.
 */
@SuppressWarnings("serial")
public class ScoreTableCacheEntry extends GeneratedTableCacheEntry
{
    /**
     * Constructs a new cache entry for a scored table.
     * @param uniqueQueryString
     *      a unique query string produced for the query.
     * @param timestamp
     *      the timestamp used by the key.
     * @param scoreTable
     *      The already created score table.
     * @param listener
     *      the listener to charge this too.
     * @param dataIdentifiers
     *      data identifiers, if any, used in the query.
     */
    public ScoreTableCacheEntry(String uniqueQueryString, double timestamp, DataSourceInterface scoreTable, ExecutionListener listener, List<DataIdentifierInterface> dataIdentifiers)
    {
        // The key is built from the query string and timestamp, so two entries for the same query
        // and timestamp share a key; the single score table becomes the only cached item.
        super(new ScoreTableKey(uniqueQueryString, timestamp), makeItemsList(new DataSourceInterface[]{scoreTable}), listener, dataIdentifiers);
    }
    
    /**
     * Copy constructor
     * @param source
     *      copy source
     */
    protected ScoreTableCacheEntry(ScoreTableCacheEntry source)
    {
        // The parent copy constructor carries key, items, listener and identifiers; this subclass
        // adds no fields of its own.
        super(source);
    }
    
    /**
     * Copy method.
     * @return
     *      the copy.
     */
    @Override
    public ScoreTableCacheEntry copy()
    {
        // Returns the subclass type so a copy of a score entry stays a ScoreTableCacheEntry.
        return new ScoreTableCacheEntry(this);
    }
    
    /** The cache key for a score table */
    @SuppressWarnings("serial")
    public static class ScoreTableKey extends Key
    {
        /**
         * Constructs a new cache key, given a unique query string.
         * @param uniqueQueryString
         *      the unique query string.
         * @param timestamp
         *      the timestamp of the key.
         */
        public ScoreTableKey(String uniqueQueryString, double timestamp)
        {
            super(uniqueQueryString, timestamp);
        }
    }
}
