package com.ralnoro.metadata.logical;

/**
 * The util platform services of the logical types.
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

        /**
         * Get the smart object of a logical object within this transaction.
         * @param lob the logical object.
         * @return the smart object.
         */
        public <T> T getSmartObject(Object lob)
        {
            return UtilPlatformServices.getSmartObject(lob);
        }
    }

    public static UtilPlatformServices.DetachedTransaction getDetachedTransaction()
    {
        return new DetachedTransaction();
    }

    public static <T> T getSmartObject(Object p0)
    {
        return null;
    }

}
