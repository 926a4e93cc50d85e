package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Value object for custom detail fields of type 'Color'
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ColorFieldValueVO
    extends BaseFieldValueVO
{
    /**
     * Each component is an Integer, so any of them can be null when absent from the incoming JSON.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Red component of color value
     */
    @SuppressWarnings("unused")
    public Integer            red;

    /**
     * Green component of color value
     */
    @SuppressWarnings("unused")
    public Integer            green;

    /**
     * Blue component of color value
     */
    @SuppressWarnings("unused")
    public Integer            blue;

}
