package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

/**
 * Interface for a sequence-number generator service.
 */
public interface MASequenceInterface 
{
	/**
	 * Checks the persistent store for the next value in the named sequence,
	 * updating it in the process.
	 * 
	 * @param sid SID for the current user
	 * @param sequenceName the name of the unique sequence being stored and
	 *     updated
	 * @return the next number in the named sequence
	 * @throws ApplicationException if a general server error condition occurs
	 */
	long getNextNumber( SID sid, String sequenceName )
	throws ApplicationException;
	
	/**
	 * Creates a new <code>SequenceCache</code> object to make batch requests
	 * for new number ranges.
	 * 
	 * @param sid SID for the current user
	 * @return a new <code>SequenceCache</code> instance
	 * @throws ApplicationException if a general server error condition occurs
	 */
	SequenceCache beginBatchFetch( SID sid )
	throws ApplicationException;
}
