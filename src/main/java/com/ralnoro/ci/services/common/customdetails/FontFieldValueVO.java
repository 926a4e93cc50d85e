package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Value object for custom detail fields of type 'Font'
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FontFieldValueVO
    extends BaseFieldValueVO
{
    /**
     * Style flags are Boolean objects, so an unset flag stays null rather than false.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Font family
     */
    @SuppressWarnings("unused")
    public String             family;

    /**
     * Font size
     */
    @SuppressWarnings("unused")
    public Integer            size;

    /**
     * Whether font is bold or not
     */
    @SuppressWarnings("unused")
    public Boolean            bold;

    /**
     * Whether font is italic or not
     */
    @SuppressWarnings("unused")
    public Boolean            italic;

    /**
     * Whether font is underlined or not
     */
    @SuppressWarnings("unused")
    public Boolean            underline;

}
