package com.ralnoro.analytics.mo.client.model.events.locking;

import com.ralnoro.analytics.mo.client.model.events.LockingEventVO;

/**
 * Warning event sent before locks are released for a scheduled upload.
 */
public class LocksToBeReleasedForScheduledUploadPrewarnEventVO extends LockingEventVO {
        
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 20 minutes when the sender never calls the setter.
     */
    private int waitTimeInMinutes = 20;
    
    public LocksToBeReleasedForScheduledUploadPrewarnEventVO() {
        // Type code 60, just below 61, the code of the release event this warning precedes.
        super(60);
    }

    /**
     * Returns the number of minutes left before lock(s) are released
     * for the next scheduled upload.
     * 
     * @return the waitTimeInMinutes
     */
    public int getWaitTimeInMinutes() {
        return waitTimeInMinutes;
    }

    /**
     * Sets the number of minutes left before lock(s) are released
     * for the next scheduled upload.
     * 
     * @param waitTimeInMinutes the waitTimeInMinutes to set
     */
    public void setWaitTimeInMinutes(int waitTimeInMinutes) {
        // No range check; zero or negative values are stored as given.
        this.waitTimeInMinutes = waitTimeInMinutes;
    }
}
