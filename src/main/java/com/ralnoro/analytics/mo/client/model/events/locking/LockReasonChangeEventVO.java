/*
 * Locking event with no fields of its own; its only constructor passes the fixed code 63 to
 * LockingEventVO.
 */
package com.ralnoro.analytics.mo.client.model.events.locking;

import com.ralnoro.analytics.mo.client.model.events.LockingEventVO;

public class LockReasonChangeEventVO extends LockingEventVO {
        
    private static final long serialVersionUID = 1L;
    
    public LockReasonChangeEventVO() {
        super(63);
    }
}
