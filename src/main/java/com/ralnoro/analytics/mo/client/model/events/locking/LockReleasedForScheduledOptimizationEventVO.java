package com.ralnoro.analytics.mo.client.model.events.locking;

import com.ralnoro.analytics.mo.client.model.events.LockingEventVO;
import com.ralnoro.analytics.mo.client.model.locking.LockVO;

import java.util.List;

/**
 * Event carrying the locks that were released for a scheduled optimization.
 */
public class LockReleasedForScheduledOptimizationEventVO extends LockingEventVO {
    
    /** Required for serialization. */
    private static final long serialVersionUID = 1L;
    
    /**
     * Set by the sender; null until setReleasedLocks is called.
     */
    private List<LockVO> releasedLocks;
    
    public LockReleasedForScheduledOptimizationEventVO() {
        // Type code 62; must stay distinct from the other locking event codes.
        super(62);
    }
    
    /** 
     * {@code releasedLocks} is a list of Locks released.
     * @return the releasedLocks
     */
    public List<LockVO> getReleasedLocks() {
        // Returns the stored list itself, so changes by the caller show through this event.
        return releasedLocks;
    }

    /** 
     * {@code releasedLocks} is a list of Locks released.
     * @param releasedLocks the releasedLocks to set
     */
    public void setReleasedLocks(List<LockVO> releasedLocks) {
        // Keeps the given reference without copying; null is accepted and returned as is.
        this.releasedLocks = releasedLocks;
    }

}
