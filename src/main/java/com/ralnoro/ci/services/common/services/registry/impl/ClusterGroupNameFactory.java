/*
 * Builds cluster-group-specific cache names by appending "_CIServiceGroup_" and a group name to a
 * base name. The group comes from the system property when it is set, otherwise from
 * ClusterUtil.getClusterID(); for example, base "svc" with the property set to "blue" gives
 * "svc_CIServiceGroup_blue".
 */
package com.ralnoro.ci.services.common.services.registry.impl;

import com.ralnoro.ci.services.common.cache.CICacheNameFactory;
import com.ralnoro.ci.services.common.util.ClusterUtil;

/**
 * Service for generating cache names that are specific to the cluster group.
 *
 */
public class ClusterGroupNameFactory implements CICacheNameFactory {

    private static final String SYSPROP_FORCED_CLUSTER_GROUP = "sas.ci.cluster.groupname";

    public ClusterGroupNameFactory() {
    }

    @Override
    public String getCacheName(String baseName) {
        // Read on every call, so a property set later applies to names built after that.
        String overrideClusterName = System.getProperty(SYSPROP_FORCED_CLUSTER_GROUP);
        if (null != overrideClusterName) {
            return baseName + "_CIServiceGroup_" + overrideClusterName;
        } else {
            return baseName + "_CIServiceGroup_" + ClusterUtil.getClusterID();
        }
    }

}
