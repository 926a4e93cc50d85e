package com.ralnoro.ci.services.common.customdetails;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Value object for custom detail fields of type 'Library' 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LibraryFieldValueVO
    extends BaseFieldValueVO
{
    /**
     * Both values are free strings and nothing here checks them.
     */
    private static final long serialVersionUID = 1L;

    //-------------------------------------------------------------------------
    // Instance Variables
    //-------------------------------------------------------------------------

    /** The libRef object. */
    @SuppressWarnings("unused")
    public String libRef;
    
    /** The location. */
    @SuppressWarnings("unused")
    public String location;

}
