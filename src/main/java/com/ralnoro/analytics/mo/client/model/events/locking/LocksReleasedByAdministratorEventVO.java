/*
 * Locking event with no state beyond what LockingEventVO holds; every instance is built with the
 * fixed code 59, and no constructor takes another value.
 */
package com.ralnoro.analytics.mo.client.model.events.locking;

import com.ralnoro.analytics.mo.client.model.events.LockingEventVO;

public class LocksReleasedByAdministratorEventVO extends LockingEventVO {
    
    /** Required for serialization. */
    private static final long serialVersionUID = 1L;
    
    public LocksReleasedByAdministratorEventVO() {
        super(59);
    }
}
