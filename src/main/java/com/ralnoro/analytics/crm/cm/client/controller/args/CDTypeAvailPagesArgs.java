/*
 * Request argument holder combining a numeric type, a string and a list of custom detail pages,
 * all bound from JSON.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.CustomDetailPageVO;
import com.ralnoro.ci.services.common.BaseArgs;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CDTypeAvailPagesArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Integer wrapper rather than int, so a missing key leaves null instead of 0.
     */
    public Integer type;
    public String available;
    /**
     * Null when the key is absent.
     */
    public List<CustomDetailPageVO> otherPages;

}
