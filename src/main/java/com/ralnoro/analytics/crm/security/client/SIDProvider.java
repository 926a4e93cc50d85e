package com.ralnoro.analytics.crm.security.client;

/**
 * Interface defining a provider of the SID used for execution.
 *
 */
public interface SIDProvider {

    /**
     * Given a SID, returns the SID to use for execution; this may be the same SID or a different
     * one.
     */
    public SID getExecutionSID(SID sid);
}
