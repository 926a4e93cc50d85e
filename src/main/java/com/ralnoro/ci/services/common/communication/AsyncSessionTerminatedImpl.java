/*
 * End-of-session marker that the service enqueues last; its text is empty.
 */
package com.ralnoro.ci.services.common.communication;

import com.ralnoro.ci.services.common.error.CIException;

public class AsyncSessionTerminatedImpl implements AsyncSessionTerminated {

	private static final long serialVersionUID = 1L;

	@Override
	public String getMessage() throws CIException {
		return "";
	}

}
