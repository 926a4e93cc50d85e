/*
 * Cancellable for export jobs. Its stop step does no work and always reports success, but it still
 * supplies the JMS filter, event type and permission message key that identify export
 * cancellation.
 */
package com.ralnoro.analytics.mo.services.monitor;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messaging.MOJMSFilters;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;

public class CancelExportSolution implements Cancellable {
	
	public CancelExportSolution() {
	}
	
	public boolean stopOperation(int scenarioId) throws MOException {
		// Nothing to stop; always reports success
		return true;
	}
	public String getFilter() {
		return MOJMSFilters.exportCancelJMSFilter;
	}
	public MOJMSMessenger.EVENT_TYPE getType() {
		return MOJMSMessenger.EVENT_TYPE.EXPORT_CANCEL;
	}
	
	public String getPermissionMessageKey(){
		return "Permissions.scenario.deny.cancel.export.txt"; 
	}
}
