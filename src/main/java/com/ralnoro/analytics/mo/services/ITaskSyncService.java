/*
 * Declares processing a request under an integer task id, with optional waiting and a label, and
 * waiting for an upload by id.
 */
package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.spring.Request;

public interface ITaskSyncService {
	
	void processRequest(Request request, Integer taskId, boolean waitFor, String label) throws MOException, InterruptedException;
	
	void waitForUploadComplete(Integer id);
}
