/*
 * Carries a list of LockedObjectVO entries bound from a JSON array, and properties the class lacks
 * are skipped.
 */
package com.ralnoro.analytics.mo.client.proxyservices.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;
import com.ralnoro.ci.services.common.admin.LockedObjectVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LockedOjectVOListArgs extends BaseArgs {
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    /**
     * Null if the key is absent, while an empty JSON array yields an empty list.
     */
    public List<LockedObjectVO> lockedObjectVOList;
}
