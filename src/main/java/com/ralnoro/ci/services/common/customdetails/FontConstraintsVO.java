package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Min/Max font size constraints for custom detail fields of type 'Font'
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FontConstraintsVO
    extends BaseConstraintsVO
{
    /**
     * Font size limits are nullable, so either bound can be left open.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Minimum font size
     */
    @SuppressWarnings("unused")
    public Integer            minFontSize;

    /**
     * Maximum font size
     */
    @SuppressWarnings("unused")
    public Integer            maxFontSize;

}
