/*
 * Request body pairing the CampaignIdArgs fields with one OptimizationSettingsVO, bound by Jackson
 * from same-named JSON properties.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.OptimizationSettingsVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends CampaignIdArgs with optSettings; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignOptimizationSettingsArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Left null if the body has no optSettings property.
     */
    public OptimizationSettingsVO optSettings;

}
