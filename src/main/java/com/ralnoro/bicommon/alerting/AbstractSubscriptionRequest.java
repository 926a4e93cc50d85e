/*
 * Carries one requested subscription action along with the outcome of applying it: a result code
 * and three lists of identifiers for alerts added, alerts removed and notifications removed. The
 * lists are created empty on first read, so callers can append straight to what a getter returns,
 * and subclasses can swap in a whole list through the protected setters.
 */
package com.ralnoro.bicommon.alerting;

import java.util.ArrayList;
import java.util.List;

/** Contains a requested subscription action together with the results of applying it.
 */
public abstract class AbstractSubscriptionRequest {
	
    private SubscriptionAction action = null;

    private SubscriptionResultCode lastResultCode = null;
    /**
     * All three result lists stay null until their getter or setter first runs.
     */
    private List<Long> resultRemovedAlerts = null;
    private List<Long> resultAddedAlerts = null;
    private List<Long> resultRemovedNotifications = null;
    
    public SubscriptionAction getAction() {
        return action;
    }

    public void setAction(SubscriptionAction action) {
        this.action = action;
    }

	public SubscriptionResultCode getLastResultCode() {
		return lastResultCode;
	}

	public void setLastResultCode(SubscriptionResultCode lastResultCode) {
		this.lastResultCode = lastResultCode;
	}

	public List<Long> getRemovedAlerts(){
		// A null stored by the setter is also replaced here, so this getter never returns null. It
		// hands back the field itself, so anything added to it stays in the request.
		if(resultRemovedAlerts == null)
			resultRemovedAlerts = new ArrayList<Long>();
		return resultRemovedAlerts;
	}
	
	protected void setRemovedAlerts(List<Long> alertIdentifiers){
		resultRemovedAlerts = alertIdentifiers;
	}

	public List<Long> getRemovedNotifications(){
		if(resultRemovedNotifications == null)
			resultRemovedNotifications = new ArrayList<Long>();
		return resultRemovedNotifications;
	}
	
	protected void setRemovedNotifications(List<Long> notificationIdentifiers){
		resultRemovedNotifications = notificationIdentifiers;
	}

	public List<Long> getAddedAlerts(){
		if(resultAddedAlerts == null)
			resultAddedAlerts = new ArrayList<Long>();
		return resultAddedAlerts;
	}
	
	protected void setAddedAlerts(List<Long> alertIdentifiers){
		resultAddedAlerts = alertIdentifiers;
	}
	
}
