package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.util.LogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.apache.log4j.Level;

/**
 * This class provides methods to assist in tracking the progress of queries being run, and
 * provide information on running queries, and the status of those queries.
 */
public class QueryManager implements QueryManagerInterface
{
    private static final Class<QueryManager> MY_CLASS = QueryManager.class;
    /**
     * Oldest identifiers are dropped once the cancel queue holds more than this many, so an id
     * cancelled long ago may stop reporting as cancelled.
     */
    public  static final int MAX_CANCEL_QUERY_QUEUE_SIZE = 100;
    /**
     * A LinkedList queue keeps insertion order, so trimming from the head removes the oldest
     * cancellations first; it may hold duplicates.
     */
    private Queue<String>                         _cancelledQueries   = new LinkedList<String>();
    /**
     * Each identifier maps to every runner registered under it; an entry exists only while at
     * least one runner is registered.
     */
    private Map<String, List<LasrActionRunner>> _runningQueryMap = new HashMap<String, List<LasrActionRunner>>();

    /**
     *  @param queryIdentifier - identify the query by this String
     *  @return true if the query is in the list of cancelled queries
     */
    public synchronized boolean isQueryCanceled(
        String queryIdentifier)
    {
        boolean retval = false;

        // A null identifier is never reported as cancelled.
        if (queryIdentifier != null)
        {
            retval = _cancelledQueries.contains(queryIdentifier);
        }
        return(retval);
    }

    /**
     * Remove this queryIdentifier from the cancel queue
     * @param queryIdentifier
     */
    public synchronized void removeFromCancelQueue(
        String queryIdentifier)
    {
        if (queryIdentifier != null)
        {
            // Only the first matching entry is removed, so an identifier cancelled twice still
            // reports as cancelled.
            _cancelledQueries.remove(queryIdentifier);
        }
    }

    @Override
    public synchronized void cancelQuery(
        String queryIdentifier)
    {
        final String METHOD_NAME = "cancelQuery(queryIdentifier)";
        LogHelper.enter(Level.DEBUG, MY_CLASS, this, METHOD_NAME, queryIdentifier);

        if (queryIdentifier != null)
        {
            // The identifier is queued before the runners are cancelled, so a query that registers
            // a runner afterwards can still see that it was cancelled.
            _cancelledQueries.add(queryIdentifier);
            if(_runningQueryMap.containsKey(queryIdentifier))
            {
                List<LasrActionRunner> lasrClientList = _runningQueryMap.get(queryIdentifier);
                // there might be multiple queries associated with the same query identifier
                for (LasrActionRunner lasrClient : lasrClientList)
                {
                    try
                    {
                        if(lasrClient != null)
                        {
                            lasrClient.cancel();
                        }
                    }
                    catch (IOException e)
                    {
                        // A failure to cancel one runner is only logged, so the remaining runners
                        // are still cancelled.
                        LogHelper.debug(MY_CLASS, e.getMessage(), e);
                    }
                }
            }
            // The trim runs after the add, so the queue never holds more than the maximum when
            // this method returns.
            while (_cancelledQueries.size() > MAX_CANCEL_QUERY_QUEUE_SIZE)
            {
                _cancelledQueries.remove();
            }
        }
        LogHelper.exit(Level.DEBUG, MY_CLASS, this, METHOD_NAME);
    }

    @Override
    public synchronized void registerLasrClientForPossibleCancellation(String queryIdentifier, LasrActionRunner lasrClient)
    {
        if (queryIdentifier != null)
        {
//
// see if the running query map already has a list of one or more lasr clients
// add the new one to the list (creating the list if needed) and update
// the map
//
            List<LasrActionRunner> lasrClientList = _runningQueryMap.get(queryIdentifier);
            // The first registration for an identifier creates its list; later ones append, and
            // the same runner can be added more than once.
            if(lasrClientList == null)
            {
                lasrClientList = new ArrayList<LasrActionRunner>();
            }
            lasrClientList.add(lasrClient);
            // A null runner is stored as given; cancelQuery skips null entries.
            _runningQueryMap.put(queryIdentifier, lasrClientList);
        }
    }

    @Override
    public synchronized void deregisterLasrClientForPossibleCancellation(String queryIdentifier, LasrActionRunner lasrClient)
    {
        if (queryIdentifier != null)
        {
            List<LasrActionRunner> lasrClientList = _runningQueryMap.get(queryIdentifier);
//
// there might be multiple lasr clients for this query identifier
// remove it from the list
// if the list is empty remove the queryIdentifier from the map
//
            if(lasrClientList != null)
            {
                // Only one occurrence is removed, so a runner registered twice needs two
                // deregistrations.
                lasrClientList.remove(lasrClient);
                if(lasrClientList.size() == 0)
                {
                    // Removing the emptied list keeps the map from growing with identifiers that
                    // have no runners left.
                    _runningQueryMap.remove(queryIdentifier);
                }
            }
        }
    }

    /**
     * Clears the cancelled queries and the running query map.
     */
    public synchronized void close()
    {
        _cancelledQueries.clear();
        _runningQueryMap.clear();
    }
}
