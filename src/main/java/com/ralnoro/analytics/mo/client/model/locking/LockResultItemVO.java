package com.ralnoro.analytics.mo.client.model.locking;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Value Object representing one item in a bulk lock results.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LockResultItemVO extends BaseVO {

	public static final long serialVersionUID = 1L;
	
	/**
	 * True when this item's lock attempt succeeded; the lock field then describes the lock that is
	 * held.
	 */
	public boolean success;
	public boolean writeAccess;
	public LockVO lock;
    public boolean reasonChange;

    /**
     * Flag concerning the lock for optimization that was acquired
     * before this lock attempt occurred.
     */
    public boolean releasedLockForOptimization;
    /**
     * Flag concerning the lock for edit that was acquired
     * before this lock attempt occurred.
     */
    public boolean releasedLockForEdit;
}
