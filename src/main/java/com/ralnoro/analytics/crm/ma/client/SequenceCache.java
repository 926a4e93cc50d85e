package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.AERunnable;
import com.ralnoro.analytics.crm.error.client.ApplicationException;

import edu.umd.cs.findbugs.annotations.NonNull;

/**
 * Local stash of number sequences, used primarily to reduce the number of
 * round-trip requests for new values from the <code>MASequence</code>
 * component.
 */
public interface SequenceCache
{
	/**
	 * Clears all local information about previously requested number
	 * sequences, forcing new requests to fully populate sequences.
	 */
    void reset()
    throws ApplicationException;

	/**
	 * Gets the next requested number in the sequence named.
	 * 
	 * @param sequenceName the name of the sequence from which a number is being
	 *     requested
	 * @return the sequence-unique identifier
	 * @throws ApplicationException if requested values not found
	 */
    long getNextNumber( String sequenceName )
    throws ApplicationException;
    
	/**
	 * Adds to the local "number of IDs needed" cache counter for the named
	 * sequence.
	 * 
	 * @param sequenceName the name of the sequence the number is being added to
	 * @param numberNeeded the number being added to the temporary cache for the
	 *     given sequence
	 * @throws ApplicationException if requested values could not be fetched from
	 *     the repository
	 */
	void addNeededNumbers( String sequenceName
			, int numberNeeded )
	throws ApplicationException;

	/**
	 * <p>Adds to the local "number of IDs needed" cache counter for the named
	 * sequence, just like {@link #addNeededNumbers}.</p>
	 * <p>The difference here is that requesting new IDs does not have to be
	 * synchronous. Instead, the given <code>AERunnable</code> will be executed
	 * once the request from the persistent store is complete.</p>
	 * 
	 * @param sequenceName the name of the sequence the number is being added to
	 * @param numberNeeded the number being added to the temporary cache for the
	 *     given sequence
	 * @param callback an <code>AERunnable</code> that will be invoked once the
	 *     newly requested details are fetched from the persistent store
	 * @throws ApplicationException if the request could not be made
	 */
	void addNeededNumbers( String sequenceName
			, int numberNeeded
			, @NonNull AERunnable callback )
	throws ApplicationException;

	/**
	 * Fetches the numbers that have been registered as needed.
	 */
	void fetchNeededNumbers()
	throws ApplicationException;
	
	/**
	 * Logs details about the current number of object needs in the backing
	 * cache to the logfile. Used mostly for debugging and diagnostics.
	 * 
	 * @throws ApplicationException if the current cache cannot be read
	 */
	void logNeededNumbers()
	throws ApplicationException;
	
	/**
	 * Logs details about the current number of IDs in the backing cache
	 * to the logfile. Used mostly for debugging and diagnostics.
	 * 
	 * @throws ApplicationException if the current cache cannot be read
	 */
	void logFetchedNumbers()
	throws ApplicationException;

	/**
	 * Logs details about the current number of object needs in the backing
	 * objects to the logfile. Used mostly for debugging and diagnostics.
	 * 
	 * @throws ApplicationException if the current objects cannot be read
	 */
	void logNumRequested()
	throws ApplicationException;
}
