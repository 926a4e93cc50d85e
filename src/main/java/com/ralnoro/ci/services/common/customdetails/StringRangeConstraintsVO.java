package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * String range constraints for values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StringRangeConstraintsVO extends MinMaxConstraintsVO {
    /**
     * Length bounds are nullable; null means the bound is not set.
     */
    private static final long serialVersionUID = 1L;
    /** Minimum length. */
    public Integer minLength;
    /** Maximum length. */
    public Integer maxLength;
}
