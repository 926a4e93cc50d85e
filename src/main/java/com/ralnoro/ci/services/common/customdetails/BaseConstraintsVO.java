package com.ralnoro.ci.services.common.customdetails;

import com.ralnoro.ci.services.common.BaseObjectVO;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Base vo for custom detail constraints.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseConstraintsVO
    extends BaseObjectVO
{
    /**
     * Subclasses add the actual limits; the tag id and name here tell which custom detail the
     * limits apply to.
     */
    private static final long serialVersionUID = 1L;

    /** Tag id that should be tested for this constraint */
    @SuppressWarnings("unused")
    public String             customDetailTagId;
    /** Tag name that should be tested for this constraint */
    @SuppressWarnings("unused")
    public String             customDetailTagName;

}
