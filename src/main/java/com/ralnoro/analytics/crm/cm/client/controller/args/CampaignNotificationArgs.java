/*
 * Jackson binds a request body holding the CampaignIdArgs fields and one notification, matching
 * public fields to JSON properties by name.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.ci.services.common.bctx.CINotificationVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends CampaignIdArgs with notification; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignNotificationArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when the property is missing.
     */
    public CINotificationVO notification;

}
