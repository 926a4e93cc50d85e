/*
 * Integer codes for the kind of locked item; neither equals -1, which is the default of
 * LockVO.lockedItemTypeCode.
 */
package com.ralnoro.analytics.mo.client.model.locking;

import java.io.Serializable;

public class LockedItemTypeProxyConst implements Serializable 
{
	public static final long serialVersionUID = 1L;
	
	public static final int INPUT_DATA_LOCKED_ITEM_TYPE_CODE = 0;    
    public static final int SCENARIO_LOCKED_ITEM_TYPE_CODE = 1;
}
