package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.information.metadata.SubscriberInterface;

/**
 * UtilPlatformServices
 */
public class UtilPlatformServices
{
    public static UtilPlatformServices.DetachedTransaction getDetachedTransaction()
    {
        return m_detachedTransaction;
    }

    public static SubscriberInterface getSmartObject(Tree p0)
    {
        return null;
    }

}
