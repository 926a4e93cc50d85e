/*
 * Carries the optional switches of a custom details query: adding all and missing values,
 * returning distinct values, allowing search, showing label with value, and paging with a page
 * size. Every member uses a wrapper type, so a property absent from the JSON stays null rather
 * than false or zero. Unknown JSON properties are ignored.
 */
package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.BaseObjectVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Custom details query options
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryOptionsVO extends BaseObjectVO
{

    /**
     * Fixed serialization version id; JsonIgnore keeps it out of JSON output.
     */
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Include all value
     */
    @SuppressWarnings("unused")
    public Boolean includeAllValue;

    /**
     * Include missing value
     */
    @SuppressWarnings("unused")
    public Boolean includeMissingValue;

    /**
     * Include Distinct 
     */
    @SuppressWarnings("unused")
    public Boolean distinct;
    /**
     * Include searchAllowed 
     */
    @SuppressWarnings("unused")
    public Boolean searchAllowed;
    
    /**
     * Include DisplayLabelAndValue 
     */
    @SuppressWarnings("unused")
    public Boolean displayLabelAndValue;
    
    /**
     * Include pagingAllowed 
     */
    @SuppressWarnings("unused")
    public Boolean pagingAllowed;

    /**
     * Include pageSize 
     */
    @SuppressWarnings("unused")
    public Integer pageSize;
    
}
