package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.LockableDO;

/**
 * Base class that includes the pieces needed for determining that a CI object
 * is locked and who can perform what actions.
 */
public class CILockableConciseInfoDO extends LockableDO
{
	private static final long serialVersionUID = 1L;
    /**
     * These flags only hold what they were given; nothing here computes them from the lock or the
     * user.
     */
    private boolean _iOwn;
    private boolean _iCanEdit;
    private boolean _iCanApprove;
    private boolean _needsApproval;

    /**
     * @param iOwn boolean
     */
    public void setIOwn (boolean iOwn)
    {
        _iOwn = iOwn;
    }

    public boolean getIOwn ()
    {
        return _iOwn;        
    }

    /**
     * @param iCanEdit boolean
     */
    public void setICanEdit (boolean iCanEdit)
    {
        _iCanEdit = iCanEdit;
    }

    public boolean getICanEdit ()
    {
        return _iCanEdit;        
    }
    
    /**
     * @param iCanApprove boolean
     */
    public void setICanApprove (boolean iCanApprove)
    {
        _iCanApprove = iCanApprove;
    }

    public boolean getICanApprove ()
    {
        return _iCanApprove;        
    }
    
    /**
     * @param needsApproval boolean
     */
    public void setNeedsApproval (boolean needsApproval)
    {
        _needsApproval = needsApproval;
    }

    public boolean getNeedsApproval ()
    {
        return _needsApproval;        
    }
}
