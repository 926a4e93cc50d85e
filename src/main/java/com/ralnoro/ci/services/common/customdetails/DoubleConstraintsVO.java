package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Minimum/Maximum constraints for custom detail fields of type 'Double'
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DoubleConstraintsVO
    extends MinMaxSelectableConstraintsVO
{
    /**
     * Adds decimal place limits on top of the min/max and selection constraints it inherits; both
     * limits are nullable Integers.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Minimum decimal places required
     */
    @SuppressWarnings("unused")
    public Integer            minDecimalPlaces;

    /**
     * Maximum decimal places allowed
     */
    @SuppressWarnings("unused")
    public Integer            maxDecimalPlaces;
}
