package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.MessageVO;

/**
 * This class specifies details about a message to be
 * displayed to a user.
 * This may be informational, or a problem report.
 */
public class CampaignMessageVO extends MessageVO {
}
