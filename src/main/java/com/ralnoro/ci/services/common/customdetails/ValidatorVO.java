package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.BaseObjectVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Validation definitions for values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidatorVO extends BaseObjectVO {
    /**
     * Excluded from JSON output. The required flag is primitive, so it defaults to false when
     * absent from the JSON.
     */
    @JsonIgnore
    private static final long serialVersionUID = 1L;
    /** Optional True value if valid value is required. */
    public boolean required;
}
