package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.Tree;

/**
 * UtilPlatformServices
 */
public class UtilPlatformServices
{
    /**
     * A unit of work on the metadata server that runs apart from the caller's own changes.
     */
    public static class DetachedTransaction
    {
        private boolean m_bActive = true;

        public boolean isActive()
        {
            return m_bActive;
        }

        public void commit()
        {
            m_bActive = false;
        }

        public void rollback()
        {
            m_bActive = false;
        }
    }

    public static UtilPlatformServices.DetachedTransaction getDetachedTransaction()
    {
        return new DetachedTransaction();
    }

    public static <T> T getSmartObject(Tree p0)
    {
        return (T) m_smartObject;
    }

}
