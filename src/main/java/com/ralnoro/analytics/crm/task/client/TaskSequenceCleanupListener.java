package com.ralnoro.analytics.crm.task.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

/**
 * This interface must be implemented by any class that wants to be notified
 *  when a Task is about to be cleaned up.
 * <p>
 */
public interface TaskSequenceCleanupListener
{
	/**
	 * Indicates that a Task is being cleaned up.
	 *
	 * @throws ApplicationException if an error occurs
	 */
	void cleanupTaskSequence()
		throws ApplicationException;
}
