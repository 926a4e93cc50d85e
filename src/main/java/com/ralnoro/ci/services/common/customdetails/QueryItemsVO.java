package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.BaseObjectVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Custom details query items
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryItemsVO extends BaseObjectVO
{

    /**
     * The sortDirection value is one of the SORT_ constants in FieldTypeConstants. The
     * locationType field is a nullable Long.
     */
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * Column path
     */
    @SuppressWarnings("unused")
    public String location;
    /**
     * Column path type
     */
    @SuppressWarnings("unused")
    public Long locationType;
    /**
     * Metadata for the column
     */
    @SuppressWarnings("unused")
    public DependentColumnVO column;
    /**
     * show labels
     */
    @SuppressWarnings("unused")
    public Boolean label;
    
    /**
     * sort values by value or label (ascending or descending)
     */
    @SuppressWarnings("unused")
    public String sortDirection;
    
    /**
     * trim spaces from column items
     */
    @SuppressWarnings("unused")
    public Boolean trimItems;
}
