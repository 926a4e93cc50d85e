package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Value object for custom detail fields of type 'MissingValue'
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingValueFieldValueVO
    extends SpecialFieldValueVO
{
    /**
     * This Integer value is separate from any value field in its parent class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Missing value code
     */
    @SuppressWarnings("unused")
    public Integer            value;

}
