/*
 * Extends CampaignIdArgs, so the JSON carries the inherited campaignId key plus a list of access
 * control entries.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignAccessControlsArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when absent, empty when the JSON sends an empty array.
     */
    public List<AccessControlVO> accessControls;

}
