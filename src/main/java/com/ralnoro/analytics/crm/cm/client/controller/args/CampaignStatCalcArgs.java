/*
 * Request body with the CampaignIdArgs fields and one StatisticalCalculatorVO; Jackson matches
 * each public field to the JSON property of that name.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.StatisticalCalculatorVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends CampaignIdArgs with statCalculator; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignStatCalcArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null if the body omits statCalculator.
     */
    public StatisticalCalculatorVO statCalculator;

}
