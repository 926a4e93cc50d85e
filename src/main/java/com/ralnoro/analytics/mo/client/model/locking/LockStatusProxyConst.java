/*
 * Integer codes for an item's lock state; LockVO.lockStatusCode starts at 0, which is
 * NOT_LOCKED_CODE.
 */
package com.ralnoro.analytics.mo.client.model.locking;

import java.io.Serializable;

public class LockStatusProxyConst implements Serializable 
{
	public static final long serialVersionUID = 1L;
	
	public static final int NOT_LOCKED_CODE = 0;
	public static final int LOCKED_FOR_EDIT_CODE = 1;
	public static final int LOCKED_FOR_UPLOAD_CODE = 2;
	public static final int LOCKED_FOR_OPTIMIZATION_CODE = 3;
    public static final int LOCKED_FOR_SCHEDULED_UPLOAD_CODE = 4;
    public static final int LOCKED_FOR_SCHEDULED_OPTIMIZATION_CODE = 5;
    public static final int LOCKED_FOR_DELETION_CODE = 6;
    /**
     * No constant takes the value 7, and codes 8 and 9 describe the item itself rather than a kind
     * of lock.
     */
    public static final int ITEM_DOES_NOT_EXIST = 8;
    
    public static final int ITEM_DOES_NOT_HAVE_READ_ACCESS = 9;
}
