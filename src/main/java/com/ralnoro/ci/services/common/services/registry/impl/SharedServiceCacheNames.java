package com.ralnoro.ci.services.common.services.registry.impl;

/**
 * 
 * @deprecated You should use {@link ClusterGroupNameFactory} instead.
 */
@Deprecated
public class SharedServiceCacheNames extends ClusterGroupNameFactory {
    /**
     * Kept only as an alias; it adds no behaviour of its own.
     */
    public SharedServiceCacheNames() {}
}
