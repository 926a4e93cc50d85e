/*
 * Request argument holder pairing a custom detail tag with a new name string, both bound from JSON
 * keys named after the fields.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.CustomDetailTagVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CDTagVONameArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public CustomDetailTagVO tag;
    /**
     * Null when absent.
     */
    public String newName;

}
