/*
 * Request argument holder that Jackson fills from JSON with one custom detail group object;
 * unknown JSON keys are skipped instead of failing deserialization.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.CustomDetailGroupVO;
import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Ignoring unknown keys lets callers send extra properties without the whole request being
 * rejected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CDGroupVOArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public CustomDetailGroupVO group;

}
