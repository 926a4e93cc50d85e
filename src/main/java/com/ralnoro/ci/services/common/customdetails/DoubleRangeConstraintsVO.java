package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Minimum/Maximum constraints for custom detail fields of type 'DoubleRange'
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DoubleRangeConstraintsVO
    extends MinMaxConstraintsVO
{
    /**
     * Same decimal place limits as DoubleConstraintsVO, but built on MinMaxConstraintsVO, so it
     * carries a second tag instead of selection constraints.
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
