package com.ralnoro.bidata.dataprovider.cache;

import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrTempTableDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GeneratedTableCacheEntry is the base class for a cache entry that identifies the temp tables generated
 * on the LASR server for a specific query and a snapshot of the errors generated for the query.  The errors for
 * different subqueries are segregated to allow errors to be output as each subquery completes.
 */
public abstract class GeneratedTableCacheEntry implements ICopyable {
    /** MY_CLASS to use for logging */
    private static Class<GeneratedTableCacheEntry> MY_CLASS = GeneratedTableCacheEntry.class;

    /** Define the default key for accumulated errors when single string is used for parent and child */
    public static final String ERROR_KEY_ALL = "";

    /** Define sequence that indicates we should ignore the sequence when validating against the request and always assume currentSequence >= sequence */
    private static final long IGNORE_SEQUENCE = -1;

    // The Key that identifies this cache entry
    private final Key _key;

    // The list of temp tables generated for this query
    protected final List<DataSourceInterface> _generatedTables;

    // The execution listener used when retrieving the query results
    private final ExecutionListener _executionListener;

    // The errors associated with this query - maps each key to its list of errors
    private Map<String, List<DataError>> errors = null;

    // DataIdentifiers for the cache entry (computed values and connRefs, if necessary) - we hang on to them since we
    // may have hidden them in QueryProperties
    private final List<DataIdentifierInterface> dataIdentifiers;

    // What sequence this cache entry was generated from.  If the sequence on the request is lower than the sequence on the
    // entry, then we will not use the entry to generate results since this could happen if there are subqueries and
    // the request was done with the list of subqueries executed so far instead of complete list.
    private long sequence = IGNORE_SEQUENCE;

    // The current number of references made to this cache entry.  The entry cannot be evicted from the cache while the
    // reference count is greater than zero.  (This is useful for subqueries, partial queries and queries that were running
    // concurrently.)
    private int referenceCount = 0;

    /**
     * GeneratedTableCacheEntry is the constructor for a base cache entry for previously generated temp tables,
     * associated query info and errors generated.
     *
     * @param key The Key that identifies this cache entry
     * @param tempTables The list of temp tables generated for this query
     * @param executionListener The execution listener used when retrieving the query results
     * @param dataIdentifiers The dataIdentifiers that are known when the TableGenerationCacheEntry is being created.  This includes connRefs and computed values.
     **/
    public GeneratedTableCacheEntry (Key key, List<DataSourceInterface> tempTables, ExecutionListener executionListener, List<DataIdentifierInterface> dataIdentifiers) {
        _key = key;
        // A new list is taken so that adding tables to this entry never changes the caller's list;
        // the DataSource objects themselves are shared.
        _generatedTables = new ArrayList<DataSourceInterface>(tempTables);
        _executionListener = executionListener;
        // The caller's list is deep-copied so later changes to it, or to its identifiers, do not
        // reach the cached entry.
        this.dataIdentifiers = ICopyable.deepCopyList(dataIdentifiers);
    }

    /**
     * GeneratedTableCacheEntry is the constructor for a cache entry for previously generated temp tables,
     * associated query info and errors generated.
     *
     * @param key The Key that identifies this cache entry
     * @param tempTables The list of temp tables generated for this query
     * @param errors The errors that were reported when the query was issued, mapping each key to its list of errors
     * @param executionListener The execution listener used when retrieving the query results
     * @param dataIdentifiers The dataIdentifiers that are known when the TableGenerationCacheEntry is being created.  This includes connRefs and computed values.
     **/
    public GeneratedTableCacheEntry (Key key, List<DataSourceInterface> tempTables, Map<String, List<DataError>> errors, ExecutionListener executionListener, List<DataIdentifierInterface> dataIdentifiers) {

        // The errors map stays null unless a non-null map is passed, so getErrors() returns null
        // rather than an empty map for an entry built without errors.
        this(key, tempTables, executionListener, dataIdentifiers);

        //If we have errors we need to make a deep copy of them
        if (errors != null) {

            // First make a copy of the primary map containing the errors
            this.errors = new LinkedHashMap<String, List<DataError>>();

            // A LinkedHashMap keeps the keys in the source map's iteration order, so errors for
            // earlier subqueries come out before later ones.
            for (Map.Entry<String, List<DataError>> entry: errors.entrySet()) {
                // Then make a deepcopy of the list of errors associated with each key
                this.errors.put(entry.getKey(), ICopyable.deepCopyList(entry.getValue()));
            }
        }
    }

    /**
     * Copy constructor for GeneratedTableCacheEntry.
     *
     * @param source The source GeneratedTableCacheEntry to copy from.
     */
    protected GeneratedTableCacheEntry (GeneratedTableCacheEntry source) {

        // Two copies made here share the same Key, listener and DataSource objects; only the table
        // list itself is new.
        _key = source._key; // Performs a shallow copy - no need to do deep copy since never changed
        _executionListener = source._executionListener; // Performs a shallow copy - no need to do deep copy since never changed
        _generatedTables = new ArrayList<DataSourceInterface>(source._generatedTables); // Performs a shallow copy - no need to do deep copy since never changed

        //If we have errors we need to make a deep copy of them
        if (source.errors != null) {

            // First make a copy of the primary map containing the errors
            errors = new LinkedHashMap<String, List<DataError>>();

            // Each error list is deep-copied so a copy can append errors under a key without
            // changing the source entry's lists.
            for (Map.Entry<String, List<DataError>> entry: source.errors.entrySet()) {
                // Then make a deepcopy of the list of errors associated with each key
                errors.put(entry.getKey(), ICopyable.deepCopyList(entry.getValue()));
            }
        }

        // The reference count is not copied, so a copy always starts unreferenced and can be
        // evicted even while the source is held.
        dataIdentifiers = ICopyable.deepCopyList(source.dataIdentifiers);

        // The sequence is carried over so a copy is checked against requests exactly as the source
        // was.
        sequence = source.sequence;
    }

    @Override
    public abstract GeneratedTableCacheEntry copy();

    /**
     * Copy the errors from the cache entry to the specified DataErrorHandler.  We make a copy of the DataErrors before copying them
     * to the DataErrorHandler since they contain pointers to QueryProperties, and we need to adjust the QueryProperties in case the
     * request using the errors is not the request that generated them.
     *
     * @param key - The key of the errors to copy.
     * @param dataErrorHandler - The DataErrorHandler to get copied DataErrors
     */
    public void copyErrorsToDataErrorHandler(String key, DataErrorHandlerInterface dataErrorHandler) {

        // A null map or an unknown key adds nothing to the handler and reports nothing.
        if (errors != null) {

            // Copy the errors only for queries that match the specified key.  (Each query has its own
            // errors, identified by the key
            List<DataError> errorList = errors.get(key);

            if (errorList != null) {
                for (DataError error: errorList) {
                    // Each error is copied on the way out so the caller can change it without
                    // altering the cached error.
                    dataErrorHandler.addError(error.copy());
                }
            }
        }
    }

    /**
     * Copy the errors from the specified DataErrorHandler to the cache entry.  We make a copy of the DataErrors before storing them
     * in the cache entry since they contain pointers to QueryProperties, and we need to adjust the QueryProperties in case the
     * request using the errors is not the request that generated them.
     *
     * @param key - The key of to associate with the errors
     * @param dataErrorHandler - The DataErrorHandler containing the errors that will be copied.  The errors will not be removed from the DataErrorHandler since it has a pointer to the caller's QueryProperties associated with them.
     */
    public void copyErrorsFromDataErrorHandler(String key, DataErrorHandlerInterface dataErrorHandler) {

        // Make sure we were passed an ErrorHandler with errors to copy
        if (dataErrorHandler != null) {

            // Get the list of errors held by the DataErrorHandler
            List<DataError> errorList = dataErrorHandler.getErrors();

            // If we have a list of errors to copy, then do so
            if (errorList != null) {

                // If we have no pointer to the errors, then we need to set them up
                if (errors == null) {
                    // The map is created on first use, so an entry stays null until some handler
                    // has returned a non-null list.
                    errors = new LinkedHashMap<String, List<DataError>>();
                }

                // First make a deepcopy of the list to be added to the map
                List<DataError> newErrorList = ICopyable.deepCopyList(errorList);

                // Now get the list of errors for the specified key
                List<DataError> existingErrorList = errors.get(key);

                // If we don't have an existing list for this key, then add the newly created list to the map
                if (existingErrorList == null) {
                    // Storing the deep copy means later changes to the handler's errors are not
                    // seen by the cache.
                    errors.put(key, newErrorList);

                // If we have an existing list for this key, then add the newly created list to the errors for the key
                } else {
                    // Calling this twice with the same key appends, so the same errors copied
                    // twice appear twice; duplicates are not removed.
                    existingErrorList.addAll(newErrorList);
                }

            }
        }
    }

    /**
     * close is used to release all resources referenced by this cache entry.
     *
     * @param executionListener ExecutionListener to use for query properties
     * @param dataErrorHandler The dataErrorHandler to use for errors
     */
    public void close(ExecutionListener executionListener, DataErrorHandlerInterface dataErrorHandler) {
        // Only the tables are released; the errors, identifiers and reference count are left as
        // they are.
        deleteTempTables(executionListener, _generatedTables, dataErrorHandler);
    }

    /**
     * deleteTempTables is used to remove the LASR temp tables in the specified list of data sources
     * from the LASR server.
     *
     * @param executionListener ExecutionListener to use for query properties
     * @param dataSources List of DataSources to delete
     * @param dataErrorHandler DataErrorHandler instance to add errors to
     */
    protected void deleteTempTables(ExecutionListener executionListener, List<DataSourceInterface> dataSources, DataErrorHandlerInterface dataErrorHandler) {

        // If we have a list of data sources, then process each one
        if (dataSources != null) {
            // Non-LASR data sources in the list are skipped and stay where they are.
            for (DataSourceInterface dataSource: dataSources) {

                // If this is a LASR temp table, then remove it from the LASR server
                if (dataSource instanceof LasrTempTableDataSource) {
                    LasrTempTableDataSource lasrTempTableDataSource = (LasrTempTableDataSource) dataSource;

                    // Only the client at index 0 is used to drop the table.
                    LasrActionRunner lasrClient = lasrTempTableDataSource.getLasrClient(0);
                    LASRActionOptions lasrActionOptions = new LASRActionOptions();
                    lasrActionOptions.setIparm1(2);
                    lasrActionOptions.setMergeLimit(2);

                    String tableNameToDrop = lasrTempTableDataSource.getName();

                    try {

                        // A null listener is allowed; the drop then runs with null
                        // QueryProperties.
                        QueryProperties queryProperties =  executionListener == null ? null : executionListener.getQueryProperties();

                        // The drop happens inside the try so that one failed table does not stop
                        // the loop from dropping the rest.
                        lasrClient.removeTable(queryProperties, tableNameToDrop, lasrActionOptions);

                    } catch (LASRException e) {
                        //Convert the LASRException to an DataError object.
                        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                        // A failure becomes a severe queryFailed error on the handler and the loop
                        // goes on to the next table.
                        dataErrorHandler.addError(error);

                    } catch (IOException e) {
                        //Convert the IOException to an DataError object.
                        DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                        // IOException is handled the same way, so each failed table adds one
                        // severe error.
                        dataErrorHandler.addError(error);
                    }

                }
            }
        }
    }

    /**
     * getErrors is used to return the errors reported when the query originally executed.
     *
     * @return DataErrors The errors for the query.
     */
    public Map<String, List<DataError>> getErrors() {
        // This returns the live map, not a copy, and may be null.
        return errors;
    }

    /**
     * The map is stored as given, with no copy, so the caller and the entry share it afterwards.
     */
    public void setErrors(Map<String, List<DataError>> errors) {
        this.errors = errors;
    }

    /**
     * getSequence is used to return the sequence from the QueryProperties of the query that generated this
     * cache entry.
     *
     * @return long Sequence associated with the cache entry
     */
    public long getSequence() {
        return sequence;
    }

    /**
     * setSequence is used to set the sequence from the QueryProperties of the query that is associated with this
     * cache entry.
     *
     * @param sequence - the sequence to set from the QueryProperties
     */
    protected void setSequence(long sequence) {
        this.sequence = sequence;
    }

    /**
     * validateSequence is used to validate the sequence from the QueryProperties of cache entry against the sequence
     * of the query we are trying to execute.
     *
     * @param currentQueryProperties - the current request's QueryProperties
     *
     * @return boolean Boolean indicating whether we should use the cache entry.  This is true if the entry's
     * sequence is less than or equal to the current query's sequence.  Otherwise, it is false to avoid
     * executing out of sequence, and an error is reported.
     */
    public boolean validateSequence(QueryProperties currentQueryProperties) {
        final String METHOD_NAME = "validateSequence()";

        boolean success = true;

        // A negative sequence on either side turns the check off, so an unset sequence always
        // passes.
        long currentSequence = currentQueryProperties.getSequence();

        // Check if we are ignoring sequence in the cache entry or the sequence on the current request - if so then return success.
        // Otherwise, if the current sequence is less than the cache entry sequence, then we are out of sequence and will fail the get from the cache
        if (sequence >= 0 && currentSequence >= 0 && currentSequence < sequence) {

            // For example, an entry with sequence 5 and a request with sequence 3 fails here,
            // while a request with sequence 5 or 7 passes.
            LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache query out of sequence.  Current: " + currentSequence + " Entry: " + sequence);

            success = false;

            String msg = "Query out of sequence";

            // The error goes to the request's own handler, so the caller sees why the cache entry
            // was not used.
            DataErrorHandlerInterface dataErrorHandler = currentQueryProperties.getDataErrorHandler();
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.queryOutOfSequence, new Exception(msg));
            dataErrorHandler.addError(dataError);

        }

        return success;
    }

    /**
     * getKey is used to return the key that uniquely identifies the query whose results are cached.
     *
     * @return Key The key identifying the query cached in this entry
     */
    public Key getKey() {
        return _key;
    }

    /**
     * getUniqueQueryString is used to return the unique query string associated with the query associated with the cache entry
     *
     * @return String The unique query string associated with the query associated with this cache entry
     */
    public String getUniqueQueryString() {
        return _key.getUniqueQueryString();
    }

    /**
     * getTimestamp is used to return the timestamp associated with the query associated with the cache entry
     *
     * @return double The timestamp associated with the query associated with this cache entry
     */
    public double getTimestamp() {
        return _key.getTimestamp();
    }

    /**
     * getDataIdentifiers is used to return the data identifiers (computed values, connRefs) that are known before doing the query
     *
     * @return List<DataIdentifierInterface> DataIdentifiers associated with the query
     */
    public List<DataIdentifierInterface> getDataIdentifiers() {
        return dataIdentifiers;
    }

    /**
     * isReferenced is used to return whether a reference is being held on this cache entry
     *
     * @return boolean indicating whether a reference is held on this cache entry
     */
    public boolean isReferenced() {
        // The count changes only inside synchronized methods, but this read is not synchronized.
        return (referenceCount > 0);
    }

    /**
     * addGeneratedTable is used to add the specified generated table to the list of tables associated with this entry.
     *
     * @param generatedTable DataSource identifying information about the generated table to add
     */
    synchronized public void addGeneratedTable(DataSourceInterface generatedTable) {
        // Synchronized so concurrent subqueries can add tables to the same entry without losing
        // updates.
        _generatedTables.add(generatedTable);
    }

    /**
     * getGeneratedTables is used to return the list of temp tables generated for this cache entry.
     *
     * @return List<DataSourceInterface> List of generated temp tables for this query
     */
    public List<DataSourceInterface> getGeneratedTables() {
        // The live list is returned; callers iterating it while tables are added can see it
        // change.
        return _generatedTables;
    }

    /**
     * addReference is used to add a reference to this entry, so that while the reference count is greater than zero,
     * the entry cannot be evicted.
     *
     * @param dataErrorHandler Used to report any internal errors.
     */
    synchronized public void addReference(DataErrorHandlerInterface dataErrorHandler) {

        // Error if we are getting close to wrap
        if (referenceCount == Integer.MAX_VALUE) {

            // The error is reported but the increment still runs, so the count wraps to
            // Integer.MIN_VALUE.
            String msg = "ReferenceCount overflow";

            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(msg));
            dataErrorHandler.addError(dataError);
        }

        referenceCount++;
    }

    /**
     * removeReference is used to remove a reference that was added to this entry, so that when the reference count reaches
     * zero, the entry can be evicted.
     *
     * @param dataErrorHandler Used to report any internal errors.
     */
    synchronized public void removeReference(DataErrorHandlerInterface dataErrorHandler) {

        // The decrement happens first, so an unmatched remove leaves the count negative after the
        // error is reported.
        referenceCount--;

        // Error if we are going less than zero
        if (referenceCount < 0) {

            String msg = "ReferenceCount underflow ";

            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(msg));
            dataErrorHandler.addError(dataError);
        }
    }

    /**
     * getReferenceCount is used to return the reference count being held on this cache entry
     *
     * @return int referenceCount held on this cache entry
     */
    protected int getReferenceCount() {
        return referenceCount;
    }

    /**
     * makeItemsList is used to return a List containing the specified items.
     *
     * @param items The items to put in a list
     * @return List containing the specified items in the same order
     */
    @SafeVarargs
    protected static <T> List<T> makeItemsList(T... items) {
        // The list is a new ArrayList, so it can grow, unlike Arrays.asList.
        List<T> retval = new ArrayList<T>();

        for (T item : items) {
            retval.add(item);
        }
        return retval;
    }

    /**
     * Key is used to uniquely identify a query in the query result set cache.
     *
     * The use of a Key allows sub-queries to use uniqueQueryString and timestamp to identify the top parent query
     * that was used to generate the WHERE, while allowing the exact top level query to be used as a key to its results.
     */
    public static class Key {
        /** The uniqueQueryString of the top parent query used to identify the query */
        protected final String _uniqueQueryString;

        /** The timestamp of the query string */
        protected final double _timestamp;

        /**
         * Key is the constructor for a Key object used by the query result cache.  It identifies the top parent query used for
         * this query - ie: it can be used by subqueries to identify this query, but because this is the top query, and hence the query in the request,
         * 'this' can be used as a key.
         *
         * @param uniqueQueryString The unique query string uniquely identifying the query
         * @param timestamp The timestamp of the query string (needed if we are replacing a stale entry, so that we can determine which is the newer entry).
         */
        public Key(String uniqueQueryString, double timestamp) {
            _uniqueQueryString = uniqueQueryString;
            _timestamp = timestamp;
        }

        /**
         * getUniqueQueryString is used to get the unique query string associated with the key
         *
         * @return the unique query string associated with the key
         */
        public String getUniqueQueryString() {
            return _uniqueQueryString;
        }

        /**
         * getTimestamp is used to get the timestamp associated with the key
         *
         * @return the timestamp associated with the key
         */
        public double getTimestamp() {
            return _timestamp;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // The null check keeps keys with a null query string hashable and consistent with
            // equals.
            result = prime * result
                    + ((_uniqueQueryString == null) ? 0 : _uniqueQueryString.hashCode());
            long temp;
            temp = Double.doubleToLongBits(_timestamp);
            // Folding the timestamp's bits the same way equals compares them keeps hashCode
            // consistent with equals.
            result = prime * result + (int) (temp ^ (temp >>> 32));
            return result;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // An exact class check keeps any subclass of Key from being equal to a plain Key.
            if (getClass() != obj.getClass())
                return false;

            Key other = (Key) obj;

            if (_uniqueQueryString == null) {
                if (other._uniqueQueryString != null)
                    return false;
            } else if (!_uniqueQueryString.equals(other._uniqueQueryString))
                return false;
            // Comparing bits rather than using == makes NaN equal to NaN and treats 0.0 and -0.0
            // as different, matching hashCode.
            if (Double.doubleToLongBits(_timestamp) != Double
                    .doubleToLongBits(other._timestamp))
                return false;

            return true;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return "Key [_uniqueQueryString=" + _uniqueQueryString
                    + ", _timestamp=" + _timestamp + "]";
        }


    }

    /**
     * getExecutionListener is used to get the execution listener used when retrieving the query results
     *
     * @return the execution listener associated with the key
     */
    public ExecutionListener getExecutionListener() {
        return _executionListener;
    }

}
