/*
 * Jackson fills the inherited campaign id and the public treatmentPackages list straight from the
 * request's JSON fields of the same names.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.TreatmentPackagesVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extends CampaignIdArgs with treatmentPackages; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TreatmentPackagesArgs extends CampaignIdArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when the JSON omits it; an empty array gives an empty list.
     */
    public List<TreatmentPackagesVO> treatmentPackages;

}
