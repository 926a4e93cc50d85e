/* Stand-in for the campaign server's SecurityProxy: lists and releases the locks that the campaign server stand-in's
   store (CampaignServerStore) holds. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.security.client.SecurityProxy;
import com.ralnoro.ci.services.common.admin.LockedObjectVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

public class SecurityProxyStandIn implements SecurityProxy
{
    private final CampaignServerStore store;

    public SecurityProxyStandIn(CampaignServerStore store)
    {
        this.store = store;
    }

    public List<LockedObjectVO> getLockedObjects() throws CIException
    {
        return store.locks();
    }

    public void releaseLockedObjects(List<LockedObjectVO> lockedObjects) throws CIException
    {
        if (lockedObjects == null)
        {
            throw new CIException("No locks to release.");
        }
        for (LockedObjectVO lock : lockedObjects)
        {
            if (lock == null || !store.release(lock.id))
            {
                throw new CIException("No lock on " + (lock == null ? null : lock.id) + ".");
            }
        }
    }
}
