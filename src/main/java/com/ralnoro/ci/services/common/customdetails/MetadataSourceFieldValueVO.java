package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Value object for custom detail fields of type 'MetadataSource' 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetadataSourceFieldValueVO
    extends BaseFieldValueVO
{
    /**
     * Type and url are kept as plain strings.
     */
    private static final long serialVersionUID = 1L;

    //-------------------------------------------------------------------------
    // Instance Variables
    //-------------------------------------------------------------------------

    /** The type of the Metadata Source */
    @SuppressWarnings("unused")
    public String type;
    
    /** The URI for the object in Metadata Server */
    @SuppressWarnings("unused")
    public String url;

}
