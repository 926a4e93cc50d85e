/*
 * Locking event with no fields of its own; its only constructor passes the fixed code 64 to
 * LockingEventVO.
 */
package com.ralnoro.analytics.mo.client.model.events.locking;

import com.ralnoro.analytics.mo.client.model.events.LockingEventVO;

public class InputDataLockedForUploadEventVO extends LockingEventVO {
      
    private static final long serialVersionUID = 1L;
    
    public InputDataLockedForUploadEventVO() {
        super(64);
    }
}
