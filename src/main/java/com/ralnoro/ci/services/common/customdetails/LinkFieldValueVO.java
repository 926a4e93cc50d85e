package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Value object for custom detail fields of type 'Hyperlink' 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkFieldValueVO
    extends BaseFieldValueVO
{
    /**
     * Location carries the URL as text; it is not checked or parsed here.
     */
    private static final long serialVersionUID = 1L;

    //-------------------------------------------------------------------------
    // Instance Variables
    //-------------------------------------------------------------------------

    /** The label associated with the link */
    @SuppressWarnings("unused")
    public String label;
    
    /** A URL representing the hyperlink */
    @SuppressWarnings("unused")
    public String location;

}
