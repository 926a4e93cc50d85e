package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.lasr.LasrActionRunner;

/**
 * Interface to tell the server about any queries that are running, and identify if the client
 * has cancelled a query
 *
 */
public interface QueryManagerInterface
{

    /**
     * Checks whether the specified query has been cancelled.
     *  @param queryIdentifier - identifies the query to see if it's been cancelled
     *  @return - true if the query has been cancelled
     */
    public boolean isQueryCanceled(String queryIdentifier);

    /**
     * This method will remove the specified query identifier from the cancelled query list.
     * @param queryIdentifier - for specified query
     */
    public void removeFromCancelQueue(String queryIdentifier);

    /**
     * This method will cancel the specified query.
     * @param queryIdentifier - for specified query
     */
    public void cancelQuery(String queryIdentifier);

    /**
     * This method will add a <code>LasrActionRunner</code> to the list of running queries that
     * may need to be cancelled.
     * @param queryIdentifier the identifier associated with the query
     * @param lasrClient the request from the running query
     */
    public void registerLasrClientForPossibleCancellation(final String queryIdentifier, final LasrActionRunner lasrClient);

    /**
     * This method will remove a <code>LasrActionRunner</code> from the list of running queries
     * @param queryIdentifier the identifier associated with the query
     * @param lasrClient the request from the running query
     */
    public void deregisterLasrClientForPossibleCancellation(final String queryIdentifier, final LasrActionRunner lasrClient);
}
