package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.BaseObjectVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Base VO for field dependency(s) for custom details
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FieldValueDependencyVO extends BaseObjectVO
{

    @JsonIgnore
    private static final long serialVersionUID = 1L;
    /**
     * Name of the parent
     */
    @SuppressWarnings("unused")
    public String parentName;
    /**
     * Metadata for the field value
     */
    @SuppressWarnings("unused")
    public DependentColumnVO column;
    /**
     * Operator
     */
    @SuppressWarnings("unused")
    public String operator;

}
