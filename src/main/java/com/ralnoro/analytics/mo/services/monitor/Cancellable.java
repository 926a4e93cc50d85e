/*
 * Contract for stopping a scenario operation, pairing the stop step with its JMS filter, event
 * type and permission message key.
 */
package com.ralnoro.analytics.mo.services.monitor;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;

public interface Cancellable {
	public boolean stopOperation(int scenarioId) throws MOException;
	public String getFilter();
	public MOJMSMessenger.EVENT_TYPE getType();
	public String getPermissionMessageKey();
}
