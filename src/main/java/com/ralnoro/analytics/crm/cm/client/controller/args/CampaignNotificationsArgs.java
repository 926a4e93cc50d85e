/*
 * Request body with the CampaignIdArgs fields and several notifications; Jackson fills each public
 * field from the same-named JSON property.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.ci.services.common.bctx.CINotificationVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends CampaignIdArgs with notifications; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignNotificationsArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when absent, while an empty JSON array gives an empty list.
     */
    public List<CINotificationVO> notifications;

}
