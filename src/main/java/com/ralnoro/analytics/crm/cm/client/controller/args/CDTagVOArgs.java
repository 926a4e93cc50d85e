/*
 * Request argument holder that Jackson fills from JSON with one custom detail tag object; keys
 * that match no field are skipped.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.CustomDetailTagVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CDTagVOArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Null when the JSON has no matching key.
     */
    public CustomDetailTagVO tag;

}
