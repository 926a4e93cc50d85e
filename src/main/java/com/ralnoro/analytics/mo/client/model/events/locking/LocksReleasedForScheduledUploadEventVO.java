package com.ralnoro.analytics.mo.client.model.events.locking;

import com.ralnoro.analytics.mo.client.model.events.LockingEventVO;
import com.ralnoro.analytics.mo.client.model.locking.LockVO;

import java.util.List;

/**
 * Event carrying the locks that were released for a scheduled upload.
 */
public class LocksReleasedForScheduledUploadEventVO extends LockingEventVO {
        
    /** Required for serialization. */
    private static final long serialVersionUID = 1L;

    /**
     * Set by the sender; null until setReleasedLocks is called.
     */
    private List<LockVO> releasedLocks;
    
    public LocksReleasedForScheduledUploadEventVO() {
        // Type code 61, one below the 62 used for release before a scheduled optimization.
        super(61);
    }

    /** 
     * {@code releasedLocks} is a list of Locks released.
     * @return the releasedLocks
     */
    public List<LockVO> getReleasedLocks() {
        // Returns the stored list itself; callers share it with this event.
        return releasedLocks;
    }

    /** 
     * {@code releasedLocks} is a list of Locks released.
     * @param releasedLocks the releasedLocks to set
     */
    public void setReleasedLocks(List<LockVO> releasedLocks) {
        // Keeps the given reference without copying; null is accepted.
        this.releasedLocks = releasedLocks;
    }
}
